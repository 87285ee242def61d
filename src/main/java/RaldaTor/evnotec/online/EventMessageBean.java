/*
 * Holds an invitation message for an activity: the activity's details, the inviting staff member,
 * the list of replies, and whether the current user has already answered. It extends PageInfo, so
 * the same object also carries paging values. Its Entity list holds further EventMessageBean
 * instances, so one object can wrap a page whose items sit in Entity. All of its own state is
 * private and read or written through getters and setters. RespLi and IvtStaff are non-static
 * inner classes.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class EventMessageBean extends PageInfo {
	public EventMessageBean(Integer page, Integer size) {
		super(page, size);
	}

	/**
	 * 活动id
	 * */
	private Integer ActID;

	/**
	 * 邀请人
	 * */
	private IvtStaff IvtStaff;

	/**
	 * 回复列表
	 * */
	private List<RespLi> RespLi;

	/**
	 * 活动Code
	 * */
	private Integer ActCode;
	/**
	 * 邀请介绍
	 * */
	private String EvtIntro;
	/**
	 * 活动名称
	 * */
	private String ActName;
	/**
	 * 活动日期
	 * */
	private String EventDate;
	/**
	 * 活动时间
	 * */
	private String EventTime;
	/**
	 * 活动地点
	 * */
	private String Place;
	/**
	 * 活动要求
	 * */
	private String AReq;
	/**
	 * 活动费用
	 * */
	private String ACost;
	/**
	 * 邀请次数
	 * */
	private Integer MaxNum;

	/**
	 * 邀请时间
	 * */
	private String IvtDTime;

	/**
	 * One reply in the list. As a non-static inner class, each instance belongs to an enclosing
	 * EventMessageBean and can only be created through one. RespUser is public and also has
	 * accessors, so direct writes and setRespUser change the same field.
	 */
	public class RespLi {
		/**
		 * 标识
		 * */
		private Integer ID;
		/**
		 * 评价回复内容
		 * */
		private String CTxt;
		/**
		 * 评价回复时间
		 * */
		private String DTime;
		/**
		 * 评价回复人
		 * */
		public Guangchang.FromUser RespUser;

		public String getCTxt() {
			return CTxt;
		}

		public void setCText(String cText) {
			CTxt = cText;
		}

		public Integer getID() {
			return ID;
		}

		public void setID(Integer iD) {
			ID = iD;
		}

		public String getDTime() {
			return DTime;
		}

		public void setDTime(String dTime) {
			DTime = dTime;
		}

		public Guangchang.FromUser getRespUser() {
			return RespUser;
		}

		public void setRespUser(Guangchang.FromUser respUser) {
			RespUser = respUser;
		}

	}

	/**
	 * The staff member who sent the invitation: id, name, store, mobile number and head picture,
	 * each private with a getter and setter. Like RespLi, it is tied to an enclosing
	 * EventMessageBean.
	 */
	public class IvtStaff {
		/**
		 * 员工标识
		 * */
		private Integer StaffID;

		/**
		 * 员工姓名
		 * */
		private String StaffName;

		/**
		 * 员工分店
		 * */
		private String Store;

		/**
		 * 员工手机号
		 * */
		private String StaffMob;

		/**
		 * 员工头像url
		 * */
		private String HeadPic;

		public Integer getStaffID() {
			return StaffID;
		}

		public void setStaffID(Integer staffID) {
			StaffID = staffID;
		}

		public String getStaffName() {
			return StaffName;
		}

		public void setStaffName(String staffName) {
			StaffName = staffName;
		}

		public String getStore() {
			return Store;
		}

		public void setStore(String store) {
			Store = store;
		}

		public String getStaffMob() {
			return StaffMob;
		}

		public void setStaffMob(String staffMob) {
			StaffMob = staffMob;
		}

		public String getHeadPic() {
			return HeadPic;
		}

		public void setHeadPic(String headPic) {
			HeadPic = headPic;
		}
	}

	// 是否已经回复
	private boolean HadOp;
	/**
	 * Nested list of the same type. Each element carries its own paging values and may hold its
	 * own Entity list, so the type sets no limit on depth.
	 */
	private List<EventMessageBean> Entity;
	/**
	 * Kept apart from ActID. Both are nullable Integer and read null until set.
	 */
	private Integer ID;

	public String getIvtDTime() {
		return IvtDTime;
	}

	public void setIvtDTime(String ivtDTime) {
		IvtDTime = ivtDTime;
	}

	public IvtStaff getIvtStaff() {
		return IvtStaff;
	}

	public void setIvtStaff(IvtStaff ivtStaff) {
		IvtStaff = ivtStaff;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it show up in this object.
	 * It is null until set.
	 */
	public List<RespLi> getRespLi() {
		return RespLi;
	}

	public void setRespLi(List<RespLi> respLi) {
		RespLi = respLi;
	}

	/**
	 * Returns null until set, and unboxing it into an int before then throws NullPointerException.
	 */
	public Integer getActID() {
		return ActID;
	}

	public void setActID(Integer actID) {
		ActID = actID;
	}

	public Integer getMaxNum() {
		return MaxNum;
	}

	public void setMaxNum(Integer maxNum) {
		MaxNum = maxNum;
	}

	/**
	 * Integer here, unlike the int ActCode in EventDetail, so an unset value reads null rather
	 * than 0.
	 */
	public Integer getActCode() {
		return ActCode;
	}

	public void setActCode(Integer actCode) {
		ActCode = actCode;
	}

	public String getEvtIntro() {
		return EvtIntro;
	}

	public void setEvtIntro(String evtIntro) {
		EvtIntro = evtIntro;
	}

	public String getActName() {
		return ActName;
	}

	public void setActName(String actName) {
		ActName = actName;
	}

	public String getEventDate() {
		return EventDate;
	}

	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}

	public String getEventTime() {
		return EventTime;
	}

	public void setEventTime(String eventTime) {
		EventTime = eventTime;
	}

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		Place = place;
	}

	public String getAReq() {
		return AReq;
	}

	public void setAReq(String aReq) {
		AReq = aReq;
	}

	public String getACost() {
		return ACost;
	}

	public void setACost(String aCost) {
		ACost = aCost;
	}

	private String Pic;

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	/**
	 * HadOp is a primitive boolean, so it reads false until set, while the Integer fields read
	 * null.
	 */
	public boolean isHadOp() {
		return HadOp;
	}

	public void setHadOp(boolean hadOp) {
		HadOp = hadOp;
	}

	/**
	 * Returns the stored nested list itself; it is null when no items were set.
	 */
	public List<EventMessageBean> getEntity() {
		return Entity;
	}

	public void setEntity(List<EventMessageBean> entity) {
		Entity = entity;
	}

	public Integer getID() {
		return ID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

}
