/*
 * Holds the member's unread counts, one per message kind, plus pop-up messages and a logout flag,
 * as the /Alert/Msg reply fills them in MainActivity. Counts are boxed Integers, so a kind the
 * reply leaves out stays null. Only getLiked and getNotice turn that null into 0; MainActivity
 * maps the other nulls to 0 itself when it builds the message-box badges. getCount adds a fixed
 * subset of the counts into one total.
 */
package RaldaTor.evnotec.online;

import java.util.List;

/**
 * 未读消息数量
 */

public class WeiduXiaoxi {
	/**
	 * Every count here starts as null rather than 0 until a setter or the reply assigns it.
	 */
	private Integer Alert;
	private List<String> PopMsg;
	private Integer FlashMeeting;
	private Integer BlindYue;
	private Integer TheDayYue;
	private Integer HuoDong;
	private Integer Chat;
	private Integer Moment;
	/**
	 * Liked and Notice are public, so direct reads skip the null-to-0 handling in getLiked and
	 * getNotice.
	 */
	public Integer Liked;
	public Integer Notice;
	private Integer LMsg;
	private Integer Whisper;
	private Integer RMsg;
	private Integer FocusOn;
	private Integer YueJian;
	private Integer TuiJian;
	private Integer QianDan;
	private Integer ByFocusOn;
	private Integer BySeen;

	/**
	 * Public with no accessor; defaults to false.
	 */
	public boolean LogOut;

	public Integer getFlashMeeting() {
		return FlashMeeting;
	}

	public void setFlashMeeting(Integer flashMeeting) {
		FlashMeeting = flashMeeting;
	}

	public Integer getBlindYue() {
		return BlindYue;
	}

	public void setBlindYue(Integer blindYue) {
		BlindYue = blindYue;
	}

	public Integer getTheDayYue() {
		return TheDayYue;
	}

	public void setTheDayYue(Integer theDayYue) {
		TheDayYue = theDayYue;
	}

	public Integer getHuoDong() {
		return HuoDong;
	}

	public void setHuoDong(Integer huoDong) {
		HuoDong = huoDong;
	}

	public Integer getChat() {
		return Chat;
	}

	public void setChat(Integer chat) {
		Chat = chat;
	}

	/**
	 * MainActivity reads this for the discover menu's circle dot, which shows only for a non-null
	 * value above 0.
	 */
	public Integer getMoment() {
		return Moment;
	}

	public void setMoment(Integer moment) {
		Moment = moment;
	}

	/**
	 * Returns 0 for null, unlike most other getters here, which can return null.
	 */
	public Integer getLiked() {
		// Unboxing happens only in the non-null branch, so a missing Liked never throws a
		// NullPointerException here.
		return Liked == null ? 0 : Liked;
	}

	public void setLiked(Integer liked) {
		Liked = liked;
	}

	public Integer getNotice() {
		return Notice == null ? 0 : Notice;
	}

	public void setNotice(Integer notice) {
		Notice = notice;
	}

	public Integer getLMsg() {
		return LMsg;
	}

	public void setLMsg(Integer LMsg) {
		this.LMsg = LMsg;
	}

	public Integer getWhisper() {
		return Whisper;
	}

	public void setWhisper(Integer whisper) {
		this.Whisper = whisper;
	}

	public Integer getRMsg() {
		return RMsg;
	}

	public void setRMsg(Integer RMsg) {
		this.RMsg = RMsg;
	}

	public Integer getAlert() {
		return Alert;
	}

	public void setAlert(Integer alert) {
		Alert = alert;
	}

	public Integer getFocusOn() {
		return FocusOn;
	}

	public void setFocusOn(Integer focusOn) {
		FocusOn = focusOn;
	}

	public Integer getYueJian() {
		return YueJian;
	}

	public void setYueJian(Integer yueJian) {
		YueJian = yueJian;
	}

	public Integer getTuiJian() {
		return TuiJian;
	}

	public void setTuiJian(Integer tuiJian) {
		TuiJian = tuiJian;
	}

	public Integer getQianDan() {
		return QianDan;
	}

	public void setQianDan(Integer qianDan) {
		QianDan = qianDan;
	}

	public Integer getByFocusOn() {
		return ByFocusOn;
	}

	public void setByFocusOn(Integer byFocusOn) {
		ByFocusOn = byFocusOn;
	}

	public Integer getBySeen() {
		return BySeen;
	}

	public void setBySeen(Integer bySeen) {
		this.BySeen = bySeen;
	}

	/**
	 * Returned as stored, so it may be null if it was never set.
	 */
	public List<String> getPopMsg() {
		return PopMsg;
	}

	public void setPopMsg(List<String> popMsg) {
		PopMsg = popMsg;
	}

	/**
	 * Null fields count as 0. Liked, Alert, Moment, LMsg, Whisper, RMsg, QianDan, ByFocusOn,
	 * BySeen and PopMsg are not included. Example: Notice 2, Chat 3 and the rest null gives 5. The
	 * sum is an int and wraps on overflow.
	 */
	public Integer getCount() {
		// The accumulator is a primitive int: each ternary only picks what to add, and the total
		// is boxed once on return.
		int count = 0;
		// Each term unboxes only after its null check, so one missing count cannot make the whole
		// sum throw.
		count += Notice == null ? 0 : Notice;
		count += FocusOn == null ? 0 : FocusOn;
		count += YueJian == null ? 0 : YueJian;
		count += TuiJian == null ? 0 : TuiJian;
		count += Chat == null ? 0 : Chat;
		count += BlindYue == null ? 0 : BlindYue;
		count += TheDayYue == null ? 0 : TheDayYue;
		count += HuoDong == null ? 0 : HuoDong;
		count += FlashMeeting == null ? 0 : FlashMeeting;
		count += YueJian == null ? 0 : YueJian;

        return count;
	}

}
