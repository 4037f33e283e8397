/*
 * One TL_BLACKLIST row as filled by Spring's BeanPropertyRowMapper, which matches columns such as
 * VC2MOBILE to properties by name, ignoring case; the boxed types let NULL columns stay null.
 */
package com.welrevel.db.model;

/**
 * 黑名单表TL_BLACKLIST的一行
 */
public class TlBlackList {
	private Long numseqid;
	private Integer numsvcid;
	private Integer numtype;
	private String vc2mobile;

	public Long getNumseqid() {
		return numseqid;
	}

	public void setNumseqid(Long numseqid) {
		this.numseqid = numseqid;
	}

	public Integer getNumsvcid() {
		return numsvcid;
	}

	public void setNumsvcid(Integer numsvcid) {
		this.numsvcid = numsvcid;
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
