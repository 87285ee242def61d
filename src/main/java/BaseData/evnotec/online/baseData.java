/*
 * Plain holder for one lookup entry: its code, title, parent code, type, sort order, optional
 * child entries and a public Url.
 */
package BaseData.evnotec.online;

import java.util.List;

public class baseData {
	/**
	 * Starts as an empty string, so getTitle returns non-null unless setTitle(null) is called.
	 */
	private String Title="";
	private Integer ID;
	private Integer Fathercode;
	private String type;
	private Integer order;
	/**
	 * Child entries of a top-level item, filled by DataTools.distribution; null for entries built
	 * any other way.
	 */
	private List<baseData> Cities;
	public String Url;
	
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		// Setting the ID also resets order to the same value, so call setOrder after setID to give
		// a different order.
		order=iD;
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	public Integer getFathercode() {
		return Fathercode;
	}
	public void setFathercode(Integer fathercode) {
		Fathercode = fathercode;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public List<baseData> getCities() {
		return Cities;
	}
	public void setCities(List<baseData> cities) {
		Cities = cities;
	}
	
	
}
