/*
 * Holds the user's word learning counts, sign status, head picture and name, with every value kept
 * as a string.
 */
package com.soltano.bang.model.bean;

public class WordCountBean {
	public String daynums;
	public String learnnums;
	public String wordtotal;
	public String reviewnums;
	public String learndays;
	public String issign;
	public String uhead;
	public String readnums;
	public String uname;

	/**
	 * Also prints dowords and ordernum, which are declared after this method; fields declared
	 * later in a class are still visible here.
	 */
	@Override
	public String toString() {
		return "WordCountBean{" +
				"daynums='" + daynums + '\'' +
				", learnnums='" + learnnums + '\'' +
				", wordtotal='" + wordtotal + '\'' +
				", reviewnums='" + reviewnums + '\'' +
				", learndays='" + learndays + '\'' +
				", issign='" + issign + '\'' +
				", uhead='" + uhead + '\'' +
				", readnums='" + readnums + '\'' +
				", uname='" + uname + '\'' +
				", dowords='" + dowords + '\'' +
				", ordernum='" + ordernum + '\'' +
				'}';
	}

	public String dowords;

	public String ordernum;
}
