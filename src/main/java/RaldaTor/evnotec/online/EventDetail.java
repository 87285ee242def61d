/*
 * Carries one plaza activity's details as public fields, on top of the paging values kept by
 * PageInfo.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

/**
 * 广场活动详情
 * */
public class EventDetail extends PageInfo {
	/**
	 * Page index and size go straight to PageInfo; the detail fields start at 0 or null and are
	 * filled in afterwards.
	 */
	public EventDetail(Integer pageIndex, Integer pageSize) {
		super(pageIndex, pageSize);
	}

	public int ActID;
	/**
	 * 活动介绍
	 */
	public String EvtIntro;
	/**
	 * 握手临时编码
	 * @desp:如果是0，则是匿名（可以评价），如果大于0，则已标识用户邀请。
	 */ 
	public int ActCode;
	/**
	 * 活动名称
	 */ 
	public String ActName;
	/**
	 * 活动日期
	 */ 
	public String EventDate;
	/**
	 * 活动时间
	 */ 
	public String EventTime;
	/**
	 * 活动地点
	 */ 
	public String Place;
	/**
	 * 活动要求
	 */ 
	public String AReq;
	/**
	 * 活动费用
	 */ 
	public String ACost;
	/**
	 * 推荐美发师
	 */ 
	public Guangchang.Staff Staff1st;
	/**
	 * 替代美发师
	 */ 
	public Guangchang.Staff Staff2nd;
	/**
	 * 最大数量
	 */ 
	public int MaxNum;
	/**
	 * 活动照片
	 */ 
	public String Pic;
}
