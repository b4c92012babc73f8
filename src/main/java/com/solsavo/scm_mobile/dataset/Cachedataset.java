/*
 * Stores one module's cache record as text: its identifiers, whether caching is active, and the
 * last and next update times.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * Cache timing of one module, from the sign-in reply (CacheHandler).
 */
public class Cachedataset {

	public String ModuleGuId = "";
	public String ModuleCode = "";
	public String ModuleName = "";
	public String IsActiveCache = "";
	public String LastUpdatedTime = "";
	public String NextUpdatedTime = "";

	public void setModuleGuId(String moduleGuId) {
		ModuleGuId = moduleGuId;
	}

	public String getModuleCode() {
		return ModuleCode;
	}

	public void setModuleCode(String moduleCode) {
		ModuleCode = moduleCode;
	}

	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}

	/**
	 * IsActiveCache is kept as text rather than a boolean and has no getter, so it is read through
	 * the public field.
	 */
	public void setIsActiveCache(String isActiveCache) {
		IsActiveCache = isActiveCache;
	}

	public String getLastUpdatedTime() {
		return LastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		LastUpdatedTime = lastUpdatedTime;
	}

	public String getNextUpdatedTime() {
		return NextUpdatedTime;
	}

	public void setNextUpdatedTime(String nextUpdatedTime) {
		NextUpdatedTime = nextUpdatedTime;
	}
}
