/*
 * Holds one saving tip or promotion: its text, image, color, counters, liked and checked state,
 * rebate description and optional external link. It is filled and read through setters, getters or
 * the public fields. It implements Serializable so a whole instance can be passed between screens
 * in a Bundle or Intent. Most fields default to "", false or 0, so the getters return non-null
 * values.
 */
package com.solsavo.scm_mobile.dataset;

import java.io.Serializable;

public class Savingtipsdataset  implements Serializable{
    public String getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public String PromotionId= "";

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String CategoryName= "";


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String Title= "";

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String Description= "";

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String ImageUrl= "";

    public String getAddedCount() {
        return AddedCount;
    }

    public void setAddedCount(String addedCount) {
        AddedCount = addedCount;
    }

    /**
     * Counts such as AddedCount, LikeCount, Views and ShareCount are stored as strings, so
     * incrementing one means parsing it, adding to the number and writing it back as text.
     */
    public String AddedCount= "";

    public String getSavingValue() {
        return SavingValue;
    }

    public void setSavingValue(String savingValue) {
        SavingValue = savingValue;
    }

    public String SavingValue= "";

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String AccountNumber= "";

    public String getColorHEX() {
        return ColorHEX;
    }

    public void setColorHEX(String colorHEX) {
        ColorHEX = colorHEX;
    }

    /**
     * The color is kept as whatever hex text was set, for example "#FF8800"; nothing here checks
     * the format or turns it into a color int.
     */
    public String ColorHEX= "";


    public boolean isTipchecked() {
        return tipchecked;
    }

    public void setTipchecked(boolean tipchecked) {
        this.tipchecked = tipchecked;
    }

    /**
     * Primitive boolean that starts false; a caller flips it with setTipchecked to mark an item as
     * checked.
     */
    public boolean tipchecked = false;



    public String getRebateProgramDesc() {
        return RebateProgramDesc;
    }

    public void setRebateProgramDesc(String rebateProgramDesc) {
        RebateProgramDesc = rebateProgramDesc;
    }

    public String RebateProgramDesc = "";

    public int getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(int serialnumber) {
        this.serialnumber = serialnumber;
    }

    /**
     * An int rather than a string, starting at 0; this class never assigns it, so any numbering
     * has to be done by the caller.
     */
    public int serialnumber = 0;

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String LikeCount = "";

    public String getPromotionLike() {
        return PromotionLike;
    }

    public void setPromotionLike(String promotionLike) {
        PromotionLike = promotionLike;
    }

    /**
     * Stored as a string, separate from LikeCount, and not kept in step with it by this class.
     */
    public String PromotionLike = "";


    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    public String Views = "";

    public String getShareCount() {
        return ShareCount;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }

    public String ShareCount = "";


    public String getProgram_status() {
        return program_status;
    }

    public void setProgram_status(String program_status) {
        this.program_status = program_status;
    }


    public String program_status = "";

    /**
     * The getter and setter follow the boolean bean naming for a property called "external"
     * (isExternal/setExternal) rather than the capitalized field name.
     */
    public boolean isExternal() {
        return IsExternal;
    }

    public void setExternal(boolean external) {
        IsExternal = external;
    }

    /**
     * With no initializer this boolean defaults to false, matching tipchecked.
     */
    public boolean IsExternal;

    public String getExternalLink() {
        return ExternalLink;
    }

    public void setExternalLink(String externalLink) {
        ExternalLink = externalLink;
    }

    /**
     * Defaults to "", so a reader that wants to follow the link should check both IsExternal and
     * whether this string is non-empty.
     */
    public String ExternalLink = "";
}
