package ir.solvonix.entity;

/**
 * The video ad message of adsVideo: en 0 means no ad, msg is the link button's text, link its
 * target and pic the ad video's URL.
 */
public class MsgModel {
    private int en;
    private String msg;
    private String link;
    private String pic;

    public int getEn() {
        return en;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
