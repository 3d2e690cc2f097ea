package com.bridalix.security.api;

import com.bridalix.security.bean.BaseInfoAPP;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 扫描状态接口
 *
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public interface ScanningListener {
	/**
	 * App 扫描状态
	 * @param currentCount 当前扫描进度
	 * @param maxCount 最大扫描数量
	 * @param app 当前扫描信息
	 */
	void scanningProcess(int currentCount, int maxCount, BaseInfoAPP app);

	/**
	 * 扫描结束
	 * @param list 扫描结果
	 */
	void scanningSuccess(List<BaseInfoAPP> list);

	/**
	 * 发现危险App
	 * @param list 扫描结果
	 */
	void scanningFoundDangerApp(List<BaseInfoAPP> list);
}
