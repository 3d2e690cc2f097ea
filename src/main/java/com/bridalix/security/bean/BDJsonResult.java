/*
 * Holds one scan result record: hashes, the engine and version fields, virus names, package name,
 * rating, apk path and apk MD5. Every field is public and also has a matching getter and setter,
 * so values can be read or written either way. Nothing here validates, converts or derives values;
 * each setter only stores its argument.
 */
package com.bridalix.security.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class BDJsonResult {
	/**
	 * SHA-1
	 */
	public String sha1;
	/**
	 * 查杀引擎
	 */
	public int from;
	/**
	 * 版本
	 */
	public int vcode;
	/**
	 * 病毒名
	 */
	public String[] virus_name;
	/**
	 * Kept as a raw int; nothing in this class checks or maps its range.
	 */
	public int type;
	/**
	 * 应用分类
	 */
	public int sub_type;
	public String pkgname;
	public int rating;
	/**
	 * apk路径
	 */
	public String path;
	/**
	 * magic_md
	 */
	public String magic_md;
	/**
	 * apk MD5
	 */
	public String apkmd5;

	public String getApkmd5() {
		return apkmd5;
	}

	public int getFrom() {
		return from;
	}

	public String getMagic_md() {
		return magic_md;
	}

	public String getPath() {
		return path;
	}

	public String getPkgname() {
		return pkgname;
	}

	public int getRating() {
		return rating;
	}

	public String getSha1() {
		return sha1;
	}

	public int getSub_type() {
		return sub_type;
	}

	public int getType() {
		return type;
	}

	public int getVcode() {
		return vcode;
	}

	/**
	 * Returns the stored array itself, so changes made to its elements also show up in this
	 * object.
	 */
	public String[] getVirus_name() {
		return virus_name;
	}

	public void setApkmd5(String apkmd5) {
		this.apkmd5 = apkmd5;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setMagic_md(String magic_md) {
		this.magic_md = magic_md;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVcode(int vcode) {
		this.vcode = vcode;
	}

	/**
	 * Stores the caller's array reference as it is; null is accepted and later returned by
	 * getVirus_name.
	 */
	public void setVirus_name(String[] virus_name) {
		this.virus_name = virus_name;
	}

}
