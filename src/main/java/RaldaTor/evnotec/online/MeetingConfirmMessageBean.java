/*
 * Holds a message about a staff submission that names a recommended and an alternate user, each
 * with its own time string, along with when it was submitted and whether it has been answered. It
 * extends PageInfo for paging values. Its Entity list nests further instances of the same type, so
 * one object can wrap a page of such messages. All state is private and reached through getters
 * and setters.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class MeetingConfirmMessageBean extends PageInfo {
	public MeetingConfirmMessageBean(Integer page, Integer size) {
		super(page, size);
	}

	/**
	 * 后台美发师
	 * */
	private Guangchang.Staff Staff;

	/**
	 * 提交时间
	 * */
	private String SubTime;

	/**
	 * 推荐用户
	 * */
	private UserInfo User1st;

	/**
	 * 待选用户
	 * */
	private UserInfo User2nd;

	/**
	 * 推荐用户时间
	 * */
	private String DTime1st;

	/**
	 * 待选用户时间
	 * */
	private String DTime2nd;

	// 是否已经回复
	private boolean HadOp;
	// 深度集合
	private List<MeetingConfirmMessageBean> Entity;
	// 标识
	private Integer ID;

	public Guangchang.Staff getStaff() {
		return Staff;
	}

	public void setStaff(Guangchang.Staff staff) {
		Staff = staff;
	}

	public UserInfo getUser1st() {
		return User1st;
	}

	public void setUser1st(UserInfo user1st) {
		User1st = user1st;
	}

	public UserInfo getUser2nd() {
		return User2nd;
	}

	public void setUser2nd(UserInfo user2nd) {
		User2nd = user2nd;
	}

	public String getSubTime() {
		return SubTime;
	}

	public void setSubTime(String subTime) {
		SubTime = subTime;
	}

	public String getDTime1st() {
		return DTime1st;
	}

	public void setDTime1st(String dTime1st) {
		DTime1st = dTime1st;
	}

	public String getDTime2nd() {
		return DTime2nd;
	}

	public void setDTime2nd(String dTime2nd) {
		DTime2nd = dTime2nd;
	}

	/**
	 * HadOp is a primitive boolean, so it reads false until set.
	 */
	public boolean isHadOp() {
		return HadOp;
	}

	public void setHadOp(boolean hadOp) {
		HadOp = hadOp;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null when no items were set.
	 */
	public List<MeetingConfirmMessageBean> getEntity() {
		return Entity;
	}

	public void setEntity(List<MeetingConfirmMessageBean> entity) {
		Entity = entity;
	}

	/**
	 * Returns null until set, and unboxing it into an int before then throws NullPointerException.
	 */
	public Integer getID() {
		return ID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

}
