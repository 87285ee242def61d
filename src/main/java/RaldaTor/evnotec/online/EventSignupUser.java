package RaldaTor.evnotec.online;

/**
 * Plain record of one event signup: the signed-up user, their signup number, whether they came,
 * and an id.
 */
public class EventSignupUser {
	/**
	 * 报名的用户
	 * */
	public MyYuandi SignUser;
	/**
	 * 报名序号
	 * */
	public int SNo;
	/**
	 * 是否参加
	 * */
	public boolean IsCame;
	/**
	 * 标识
	 * */
	public Integer ID;
}
