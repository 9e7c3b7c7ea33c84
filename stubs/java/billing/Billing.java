// Plain stand-in for a billing service (in-app purchase). It contacts nothing and always answers
// unpaid, so a purchase never unlocks anything. Only tests set `paid` to take the paid branch.
package billing;

public final class Billing {

    /** Never written by the app; a test may set it to true. */
    public static boolean paid = false;

    /** Asks for a purchase and answers whether it was paid. */
    public static boolean purchase() {
        return paid;
    }
}
