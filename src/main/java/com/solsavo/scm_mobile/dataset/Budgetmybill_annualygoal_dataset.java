/*
 * Carries one tip's text, image name and counters as strings, with Serialnumber as the only int.
 * Counts such as AddedCount, LikeCount and Views stay text, so a caller that adds to them or sorts
 * by them must parse them and handle "".
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One saving tip added to the annual goal, as Budgetmybill_annuallygoal_handler reads it.
 */
public class Budgetmybill_annualygoal_dataset {

	public String CategoryName = "";
	public String Description = "";
	public String ImageUrl = "";
	public String PromotionId = "";
	public String Title = "";
	public String AddedCount = "";
	public String SavingValue = "";
	public String AccountNumber = "";
	public String LikeCount = "";
	public String ShareCount = "";
	public String PromotionLike = "";
	public String Views = "";
	/**
	 * Starts at 0 and changes only through setSerialnumber. It has no getter, so it is read
	 * through the public field.
	 */
	public int Serialnumber = 0;

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * Stores the value as given; null replaces the "" default, so a reader that compares the image
	 * name with "" would then see null instead.
	 */
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setPromotionId(String promotionId) {
		PromotionId = promotionId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAddedCount() {
		return AddedCount;
	}

	public void setAddedCount(String addedCount) {
		AddedCount = addedCount;
	}

	public String getSavingValue() {
		return SavingValue;
	}

	public void setSavingValue(String savingValue) {
		SavingValue = savingValue;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public void setShareCount(String shareCount) {
		ShareCount = shareCount;
	}

	public void setPromotionLike(String promotionLike) {
		PromotionLike = promotionLike;
	}

	public String getViews() {
		return Views;
	}

	public void setViews(String views) {
		Views = views;
	}

	public void setSerialnumber(int serialnumber) {
		Serialnumber = serialnumber;
	}
}
