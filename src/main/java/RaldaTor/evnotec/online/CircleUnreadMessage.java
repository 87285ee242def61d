/*
 * Holds six nullable unread counts for the circle view, each an outgoing or incoming kind of
 * interaction, and adds them into one total on demand.
 */
package RaldaTor.evnotec.online;

/**
 * 缘圈未读消息
 * */
public class CircleUnreadMessage {

	/**
	 * 想看
	 * */
	private Integer ISee;

	public Integer getISee() {
		return ISee;
	}

	public void setISee(Integer iSee) {
		ISee = iSee;
	}

	public Integer getSeeMe() {
		return SeeMe;
	}

	public void setSeeMe(Integer seeMe) {
		SeeMe = seeMe;
	}

	public Integer getIFollow() {
		return IFollow;
	}

	public void setIFollow(Integer iFollow) {
		IFollow = iFollow;
	}

	public Integer getFollowMe() {
		return FollowMe;
	}

	public void setFollowMe(Integer followMe) {
		FollowMe = followMe;
	}

	public Integer getIInReg() {
		return IInReg;
	}

	public void setIInReg(Integer iInReg) {
		IInReg = iInReg;
	}

	public Integer getInRegMe() {
		return InRegMe;
	}

	public void setInRegMe(Integer inRegMe) {
		InRegMe = inRegMe;
	}

	/**
	 * 被想看
	 * */
	private Integer SeeMe;

	/**
	 * 关注
	 * */
	private Integer IFollow;

	/**
	 * 被关注
	 * */
	private Integer FollowMe;

	/**
	 * 报名
	 * */
	private Integer IInReg;

	/**
	 * 被报名
	 * */
	private Integer InRegMe;

	/**
	 * Adds the six counts in int and treats each null as 0, so an object with nothing set returns
	 * 0; for example ISee 2, FollowMe 3 and the rest null gives 5.
	 */
	public Integer getCount() {
		int count = 0;
		count += ISee == null ? 0 : ISee;
		count += SeeMe == null ? 0 : SeeMe;
		count += IFollow == null ? 0 : IFollow;
		count += FollowMe == null ? 0 : FollowMe;
		count += IInReg == null ? 0 : IInReg;
		count += InRegMe == null ? 0 : InRegMe;
		return count;
	}
}
