/*
 * One TL_GW_BLACKLIST row as filled by Spring's BeanPropertyRowMapper, which matches columns to
 * properties by name, ignoring case; boxed fields keep NULL columns as null, and NUMGWID is held
 * as a Short.
 */
package com.welrevel.db.model;

/**
 * 网关通道黑名单表TL_GW_BLACKLIST的一行
 */
public class TlGwBlackList {
	private Long numseqid;
	private Short numgwid;
	private Integer numtype;
	private String vc2mobile;

	public Long getNumseqid() {
		return numseqid;
	}

	public void setNumseqid(Long numseqid) {
		this.numseqid = numseqid;
	}

	public Short getNumgwid() {
		return numgwid;
	}

	public void setNumgwid(Short numgwid) {
		this.numgwid = numgwid;
	}

	public Integer getNumtype() {
		return numtype;
	}

	public void setNumtype(Integer numtype) {
		this.numtype = numtype;
	}

	public String getVc2mobile() {
		return vc2mobile;
	}

	public void setVc2mobile(String vc2mobile) {
		this.vc2mobile = vc2mobile;
	}
}
