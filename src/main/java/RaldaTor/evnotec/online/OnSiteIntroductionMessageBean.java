/*
 * Holds a message about an on-site introduction: the serving staff member, the submit time, a
 * recommended and an alternate user with their times, a list of replies, and whether it has been
 * answered. It extends PageInfo for paging values. Its Entity list nests further instances of
 * itself, so one object can wrap a page of them. RespInfo is a non-static inner class, so each
 * reply is bound to an enclosing instance.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class OnSiteIntroductionMessageBean extends PageInfo {
	public OnSiteIntroductionMessageBean(Integer page, Integer size) {
		super(page, size);
	}

	/**
	 * Public, unlike the other fields, yet it also has accessors, so direct writes and setSrvStaff
	 * change the same field.
	 */
	public UserInfo SrvStaff;

	/**
	 * 提交时间
	 * */
	private String DTime;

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
	 * Reply entries. The field is null until set, so callers must check it before iterating.
	 */
	private List<RespInfo> RespInfo;

	/**
	 * 待选用户时间
	 * */
	private String DTime2nd;

	// 是否已经回复
	private boolean HadOp;
	// 深度集合
	private List<OnSiteIntroductionMessageBean> Entity;
	// 标识
	private Integer ID;

	public UserInfo getSrvStaff() {
		return SrvStaff;
	}

	public void setSrvStaff(UserInfo srvStaff) {
		SrvStaff = srvStaff;
	}

	public String getDTime() {
		return DTime;
	}

	public void setDTime(String dTime) {
		DTime = dTime;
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

	public List<OnSiteIntroductionMessageBean> getEntity() {
		return Entity;
	}

	public void setEntity(List<OnSiteIntroductionMessageBean> entity) {
		Entity = entity;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it show up in this object.
	 */
	public List<RespInfo> getRespInfo() {
		return RespInfo;
	}

	public void setRespInfo(List<RespInfo> respInfo) {
		RespInfo = respInfo;
	}

	public Integer getID() {
		return ID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	/**
	 * One reply, holding both a Staff and a RespUser. RespUser is public and has no getter or
	 * setter, while every other field is private with accessors.
	 */
	public class RespInfo {
		/**
		 * 回复的员工
		 * */
		private Guangchang.Staff Staff;

		/**
		 * 标识
		 * */
		private Integer ID;
		/**
		 * 评价回复内容
		 * */
		private String CText;
		/**
		 * 评价回复时间
		 * */
		private String DTime;
		/**
		 * 评价回复人
		 * */
		public Guangchang.FromUser RespUser;

		public Integer getID() {
			return ID;
		}

		public void setID(Integer iD) {
			ID = iD;
		}

		public String getCText() {
			return CText;
		}

		public void setCText(String cText) {
			CText = cText;
		}

		public Guangchang.Staff getStaff() {
			return Staff;
		}

		public void setStaff(Guangchang.Staff staff) {
			Staff = staff;
		}

		public String getDTime() {
			return DTime;
		}

		public void setDTime(String dTime) {
			DTime = dTime;
		}

	}

}
