/*
 * Mutable record for one dashboard module: its position, id, icon number, name and an active flag,
 * reachable both as public fields and through plain getters and setters.
 */
package com.solsavo.scm_mobile.dataset;

public class Dashboard_moduleorderdataset {
    public int moduleposition = 0;
    public int moduleID = 0;
    /**
     * Modules start active, while position, id and icon start at 0 and the name as an empty
     * string, so a fresh instance stays active until setIsactive(false) is called.
     */
    public boolean isactive = true;
    public int moduleicon = 0;
    public String modulename = "";

    public int getModuleposition() {
        return moduleposition;
    }

    public void setModuleposition(int moduleposition) {
        this.moduleposition = moduleposition;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public int getModuleicon() {
        return moduleicon;
    }

    public void setModuleicon(int moduleicon) {
        this.moduleicon = moduleicon;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }
}
