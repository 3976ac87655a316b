/*
 * Describes one selectable school entry; a new instance starts unselected because the constructor
 * sets isSelect to false.
 */
package com.soltano.bang.model.bean;

import java.io.Serializable;

public class SchoolItemBean implements Serializable{

	public String sname;
	public boolean isSelect;
	public int pid;

	public String name;
	public int id;

	public SchoolItemBean() {
		this.isSelect=false;
	}

	public String pname;


}
