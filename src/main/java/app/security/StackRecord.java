/*
 * Database row for stack_record_table: an id plus a method name, a stack digest string, an app
 * version and an integer, each field mapped to its column by the Column annotation.
 */
package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
@Table(name = "stack_record_table")
public class StackRecord {
	/**
	 * Marked as the key column and generated on insert, because autoGen is true.
	 */
	@Column(name = "_id", autoGen = true, isId = true)
	public long id;
	@Column(name = "c_name")
	public String methodName;
	@Column(name = "c_md")
	public String stackMd5;
	@Column(name = "c_version")
	public String app_version;
	@Column(name = "c_expint1")
	public int expint1;

}
