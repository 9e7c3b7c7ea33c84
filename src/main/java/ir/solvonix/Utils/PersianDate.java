/*
 * Converts dates between the Iranian, Gregorian and Julian calendars through one integer day
 * number, `JDN`. Every setter and day step updates `JDN` and then rebuilds all three sets of
 * fields from it with `JDNToIranian`, `JDNToJulian` and `JDNToGregorian`. `JDNToGregorian` runs
 * last because `JDNToIranian` and `IranianCalendar` also write `gYear`. The Iranian year start and
 * leap state come from `IranianCalendar`, using a table of break years. The constructors taking
 * millis, a string or a `DateTime` also keep the epoch time and time-of-day fields.
 */
package ir.solvonix.Utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;

public class PersianDate
{
	/**
	 * The single source of truth for the date; `JDN % 7` gives 0 for Monday, matching the first
	 * entry of the weekday tables.
	 */
	private int  JDN;

	private int irMonth, irDay, irYear;
	private int gMonth, gDay, gYear;
	private int juMonth, juDay, juYear;

	/**
	 * `leap` is the position in the four-year sub-cycle (0 means `irYear` is leap), and `march` is
	 * the March day on which `irYear` begins; both are written by `IranianCalendar`.
	 */
	private int  leap;
	private int  march;

	private int hour,minute,second;

	Calendar calendar;
	/**
	 * Index 0 is a placeholder so months 1 to 12 index the names directly.
	 */
	static String[] iraniMonthStr = {
			"NA",
			"فروردین",
			"اردیبهشت",
			"خرداد",
			"تیر",
			"مرداد",
			"شهریور",
			"مهر",
			"آبان",
			"آذر",
			"دی",
			"بهمن",
			"اسفند"};

	static String[] iraniWeekDayStr = {
			"دوشنبه",
			"سه شنبه",
			"چهارشنبه",
			"پنجشنبه",
			"جمعه",
			"شنبه",
			"یکشنبه"
	};

	/**
	 * Set only by the millis, string and `DateTime` constructors; it stays 0 otherwise, as do
	 * `hour`, `minute` and `second`.
	 */
	private long TimeInMilli;

	public long getTimeInMilli() {
		return TimeInMilli;
	}

	public PersianDate()
	{
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// `Calendar.MONTH` is zero-based, hence the `+ 1`; every other entry point expects months
		// 1 to 12.
		setGregorianDate(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH) + 1, gregorianCalendar.get(Calendar.DAY_OF_MONTH));
	}

	public PersianDate(long time) {
		DateTime dateTime=new org.joda.time.DateTime(time);
		setGregorianDate(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth());
		TimeInMilli=time;
	}

	public PersianDate(java.util.Calendar c)
	{
		setGregorianDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
	}
	public PersianDate(String  date) {
		DateTime dateTime=org.joda.time.DateTime.parse(date);
		setGregorianDate(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth());
		TimeInMilli=dateTime.getMillis();
		hour=dateTime.getHourOfDay();
		minute=dateTime.getMinuteOfHour();
		second=dateTime.getSecondOfMinute();
	}
	public PersianDate(DateTime dateTime) {

		setGregorianDate(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth());
		TimeInMilli=dateTime.getMillis();
		hour=dateTime.getHourOfDay();
		minute=dateTime.getMinuteOfHour();
		second=dateTime.getSecondOfMinute();
	}
	public PersianDate(int year, int month, int day)
	{
		setGregorianDate(year, month, day);
	}

	public int getIranianYear() {
		return this.irYear;
	}
	public int getIranianMonth() {
		return this.irMonth;
	}
	public int getIranianDay() {
		return this.irDay;
	}
	public String getIranianWeekDayStr() {
		return iraniWeekDayStr[this.getDayOfWeek()];
	}
	public String getIranianMonthStr() {
		return iraniMonthStr[this.getIranianMonth()];
	}

	public int getGregorianYear() {
		return gYear;
	}
	public int getGregorianMonth() {
		return gMonth;
	}
	public int getGregorianDay() {
		return gDay;
	}

	public int getJulianYear() {
		return juYear;
	}
	public int getJulianMonth() {
		return juMonth;
	}
	public int getJulianDay() {
		return juDay;
	}


	public String getIranianDate() {
		return this.irDay + " " + this.getIranianMonthStr() + " " + this.irYear;
	}
	public String getShortDate() {
		return this.irYear + "/" + this.irMonth + "/" + this.irDay ;
	}
	public String getTime() {
		// No zero padding: 9:05 comes out as "9:5".
		return this.hour + ":" + this.minute  ;
	}
	/**
	 * Expects "year/month/day"; a year below 1300 gets 1300 added, so "99/1/15" becomes 1399/1/15.
	 */
	public void setIranianDate(String persianDate) {
		String[] parts=persianDate.split("/");
		int year=Integer.parseInt(parts[0]);
		if (year<1300) {
			year+=1300;
		}
		setIranianDate(year,Integer.parseInt(parts[1]),Integer.parseInt(parts[2]));
	}
	public String getGregorianDate() {
		return this.gYear + "/" + this.gMonth + "/" + this.gDay;
	}
	public String getJulianDate() {
		return this.juYear + "/" + this.juMonth + "/" + this.juDay;
	}
	public String getWeekDayStr() {
		String[] weekDayStr = {
				"دوشنبه",
				"سه شنبه",
				"چهارشنبه",
				"پنجشنبه",
				"جمعه",
				"شنبه",
				"یکشنبه" };
		return weekDayStr[this.getDayOfWeek()];
	}
	@Override
	public String toString() {
		return  this.getWeekDayStr() + ", Gregorian" + ":[" + this.getGregorianDate() + "]" + ", Julian" + ":[" + this.getJulianDate() + "]" + ", Iranian" + ":[" + this.getIranianDate() + "]";
	}
	public int getDayOfWeek()
	{
		return (JDN % 7);
	}
	public void nextDay()
	{
		// Stepping only `JDN` and re-deriving the fields makes month and year rollover automatic.
		this.JDN = this.JDN + 1;
		this.JDNToIranian();
		this.JDNToJulian();
		this.JDNToGregorian();
	}
	public void nextDay(int add)
	{
		this.JDN = this.JDN + add;
		this.JDNToIranian();
		this.JDNToJulian();
		this.JDNToGregorian();
	}
	public void previousDay()
	{
		this.JDN = this.JDN - 1;
		this.JDNToIranian();
		this.JDNToJulian();
		this.JDNToGregorian();
	}
	public void previousDay(int minus)
	{
		this.JDN = this.JDN - minus;
		this.JDNToIranian();
		this.JDNToJulian();
		this.JDNToGregorian();
	}
	public void setIranianDate(int year, int month, int day)
	{
		this.irYear = year;
		this.irMonth = month;
		this.irDay = day;
		// `IranianDateToJDN` reads the three fields just assigned, and the rebuild normalises
		// overflow. For example, (1402, 1, 32) is stored as 1402/2/1.
		this.JDN = IranianDateToJDN();
		this.JDNToIranian();
		this.JDNToJulian();
		this.JDNToGregorian();
	}
	public void setGregorianDate(int year, int month, int day)
	{
		this.gYear = year;
		this.gMonth = month;
		this.gDay = day;
		calendar = Calendar.getInstance();
		calendar.set(year,month - 1,day);
		calendar.set(Calendar.HOUR_OF_DAY,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		// The later sets win, so the calendar ends at 23:59:59 on that day.
		calendar.set(Calendar.HOUR_OF_DAY,23);
		calendar.set(Calendar.MINUTE,59);
		calendar.set(Calendar.SECOND,59);
		this.JDN = gregorianDateToJDN(year, month, day);
		this.JDNToIranian();
		this.dateToJulian(year, month, day);
		this.JDNToJulian();
		this.JDNToGregorian();
	}

	public void setJulianDate(int year, int month, int day)
	{
		this.juYear = year;
		this.juMonth = month;
		this.juDay = day;
		this.JDN = julianDateToJDN(year, month, day);
		this.JDNToIranian();
		this.JDNToJulian();
		this.JDNToGregorian();
	}

	// Computes the Gregorian year, the March day of Nowruz and the leap state of irYear
	private void IranianCalendar()
	{
		// The loop uses these years as span boundaries: each whole span before `irYear` adds
		// `jump/33*8 + (jump%33)/4` leap days to `leapJ`, and the span containing `irYear` is
		// counted after the loop.
		int[] breaks = new int[] {
				-61,
				9,
				38,
				199,
				426,
				686,
				756,
				818,
				1111,
				1181,
				1210,
				1635,
				2060,
				2097,
				2192,
				2262,
				2324,
				2394,
				2456,
				3178
		};

		int breaksCount = breaks.length;
		// The Gregorian year in which the Iranian year begins. For 1402 it is 2023, giving `leapJ`
		// 341, `leapG` 340 and so `march` = 20 + 341 - 340 = 21.
		int gy = this.irYear + 621;
		this.gYear = gy;
		int leapJ = -14;
		int jp = breaks[0];
		int jm;
		int jump = 0;
		int leapG;

		int jy = this.irYear;

		for (int i = 1; i < breaksCount; ++i) {
			jm = breaks[i];
			jump = jm - jp;
			if (jy < jm)
				break;
			leapJ = leapJ + (jump / 33 * 8) + ((jump % 33) / 4);
			jp = jm;
		}
		leapJ = leapJ + ((jy - jp) / 33) * 8 + (((jy - jp) % 33 + 3) / 4);
		if (((jump % 33) == 4) && ((jump - (jy - jp)) == 4))
			leapJ = leapJ + 1;
		leapG = (gy / 4) - ((gy / 100 + 1) * 3) / 4 - 150;
		this.march = 20 + leapJ - leapG;
		jp = jy - jp;
		leapJ = jp;
		if (jump - jp < 6)
			leapJ = leapJ - jump + ((jump + 4) / 33) * 33;
		// Reduces the offset from the last break to a position in a four-year sub-cycle, with -1
		// mapped to 4. For 1402 the offset 192 gives ((193 % 33) - 1) % 4 = 3, not leap; for 1403
		// it gives 0, leap.
		leapJ = ((leapJ + 1) % 33 - 1) % 4;
		if (leapJ == -1)
			leapJ = 4;
		this.leap = leapJ;
	}

	/**
	 * Works on locals only, so the stored date and its Gregorian getters stay as they were.
	 */
	public boolean IsLeap(int jy)
	{
		int[] breaks = new int[] {
				-61,
				9,
				38,
				199,
				426,
				686,
				756,
				818,
				1111,
				1181,
				1210,
				1635,
				2060,
				2097,
				2192,
				2262,
				2324,
				2394,
				2456,
				3178
		};

		int breaksCount = breaks.length;

		int leapJ;
		int jm, jump = 0;
		int jp = breaks[0];

		for (int i = 1; i < breaksCount; i ++)
		{
			jm = breaks[i];
			jump = jm - jp;
			if (jy < jm)
				break;
			jp = jm;
		}

		// Repeats the tail of `IranianCalendar`, returning true only when the position is 0; for
		// example `IsLeap(1403)` is true and `IsLeap(1402)` is false.
		jp = jy - jp;
		leapJ = jp;
		if (jump - jp < 6)
			leapJ = leapJ - jump + ((jump + 4) / 33) * 33;
		leapJ = ((leapJ + 1) % 33 - 1) % 4;
		if (leapJ == -1)
			leapJ = 4;
		return (leapJ == 0);
	}

	private int IranianDateToJDN()
	{
		this.IranianCalendar();
		int jdn = this.gregorianDateToJDN(this.gYear, 3, this.march);
		// The first six months have 31 days and the rest 30: `(m-1)*31 - (m/7)*(m-7)` counts the
		// days before month m, e.g. month 8 gives 217 - 1 = 216 = 6*31 + 30.
		jdn = jdn + (this.irMonth - 1) * 31 - (this.irMonth / 7) * (this.irMonth - 7) + this.irDay - 1;
		return jdn;
	}

	private void JDNToIranian()
	{
		this.JDNToGregorian();
		this.irYear = this.gYear - 621;
		// First assumes the Iranian year that begins in this Gregorian year; `jDayNo` is then the
		// day offset from that year's Nowruz.
		this.IranianCalendar();
		int gDayNo = this.gregorianDateToJDN(this.gYear, 3, this.march);
		int jDayNo = this.JDN - gDayNo;
		if (jDayNo >= 0) {
			// Offsets 0 to 185 fall in the six 31-day months; later offsets subtract 186 to count
			// within the 30-day months.
			if (jDayNo <= 185) {
				this.irMonth = 1 + (int) (((double) (jDayNo)) / 31);
				this.irDay = (jDayNo % 31) + 1;
				return;
			} else
				jDayNo = jDayNo - 186;
		} else {
			this.irYear = this.irYear - 1;
			// A negative offset means the date precedes this Nowruz, so it belongs to the previous
			// year. Adding 179 counts from Mehr 1 of that year with a 29-day Esfand: offset -1
			// gives 178, i.e. 12/29. When `leap` is 1, the extra day makes it 12/30.
			jDayNo = jDayNo + 179;
			if (this.leap == 1)
				jDayNo = jDayNo + 1;
		}
		this.irMonth = 7 + (int) (((double) (jDayNo)) / 30);
		this.irDay = (jDayNo % 30) + 1;
	}

	private int julianDateToJDN(int juYear, int juMonth, int juDay)
	{
		// `a` is -1 for January and February and 0 for March through December. Those two months
		// therefore count as the end of the previous year, with `(month+9)%12` making March 0; the
		// 100100-year shift keeps the operands positive for ordinary dates, so truncating division
		// behaves as floor.
		int a = (juMonth - 8) / 6;

		int result = ((juYear + a + 100100) * 1461) / 4
				+ (((juMonth + 9) % 12) * 153 + 2) / 5
				+ juDay
				- 34840408;
		return result;
	}

	private void JDNToJulian()
	{
		// Inverts `julianDateToJDN` with the same 100100-year shift and March-based month
		// numbering.
		int W = 4 * this.JDN + 139361631;
		int X = (W % 1461) / 4 * 5 + 308;
		this.juDay = ((X % 153) / 5) + 1;
		this.juMonth = ((X / 153) % 12) + 1;
		int leap = 8 - this.juMonth;
		this.juYear = (W / 1461) - 100100 + (leap / 6);
	}

	/**
	 * Returns a fractional day count as a `double`. `sign` is -1 before February 1900 and +1
	 * after, and the Julian fields it refreshes come from the stored `JDN`, not from its
	 * arguments.
	 */
	public double dateToJulian(int year, int month, int day)
	{
		double sign;
		double JD;
		double n2;

		n2=((double)year*100 + (double)month) - 190002.5D;
		sign = n2 / Math.abs(n2);
		JD = 367.0D * year
				- Math.floor((year + Math.floor((month + 9.0D) / 12.0D)) * 7.0D / 4.0D)
				+ Math.floor(month * 275.0D / 9.0D)
				+ day;
		// time of day 1:01:01 as a fraction of a day
		JD = JD + (1.0D + (1.0D / 60.0D + 1.0D) / 60.0D) / 24.0D + 1721013.5D - 0.5D * sign + 0.5D;
		this.JDNToJulian();
		return JD;
	}
	private int gregorianDateToJDN(int year, int month, int day)
	{
		int a = (month - 8) / 6;

		int result = ((year + a + 100100) * 1461) / 4
				+ (((month + 9) % 12) * 153 + 2) / 5
				+ day
				- 34840408
				- (((year + 100100 + a) / 100 * 3) / 4) + 752;

		return result;
	}

	private void JDNToGregorian()
	{
		// Adds the Gregorian century correction to the Julian `W` before reusing the same month
		// and year extraction.
		int W = 4 * this.JDN + 139361631 + ((((4 * this.JDN + 183187720) / 146097) * 3 / 4) * 4 + (-3908));
		int X = ((W % 1461) / 4) * 5 + 308;
		this.gDay = (X % 153) / 5 + 1;
		this.gMonth = ((X / 153) % 12) + 1;
		int leap = 8 - this.gMonth;
		this.gYear = (W / 1461) - 100100 + (leap / 6);
	}

}
