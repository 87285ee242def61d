/*
 * Paged activity list: the public Entity list holds inner Entity rows with cost, requirement,
 * name, date, time, picture, place and numeric codes.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * 活动
 */

public class HuodongList extends PageInfo {
	public List<Entity> Entity;

	public HuodongList(Integer pageNo, Integer pageSize) {
		super(pageNo, pageSize);
	}

	public class Entity {
		public String ACost, AReq;
		public String ActName, EventDate, EventTime, Pic, Place;
		public int ActCode, ActID, MaxNum;
	}
}
