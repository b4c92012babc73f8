/*
 * Carries one opened inbox message: its identifiers, addressing, body, flag values kept as
 * strings, and two attachment lists typed by nested classes of InboxdetailHandler. The class only
 * stores values; filling and reading them happens elsewhere. Most fields have a getter and setter
 * pair, but the attachment lists and the attachment type and image name fields are reached by
 * their public fields or a getter only.
 */
package com.solsavo.scm_mobile.dataset;

import com.solsavo.scm_mobile.Handler.InboxdetailHandler;

import java.util.ArrayList;

public class Inboxdetaildataset {
	public String MessageId="";
	public String Subject="";
	public String MessageBody="";
	public String MailFrom="";
	public String MailTo="";
	public String CreatedDate="";
	/**
	 * Read, saved, trashed and reply states are kept as text, so callers compare strings rather
	 * than booleans; their default is "".
	 */
	public String IsRead="";
	public String IsSaved="";
	public String IsTrashed="";
	public String IsReply="";
	public String MessageDetailId="";
	public String Attachment="";
	/**
	 * Unlike the text fields, these two lists have no initializer and stay null until a caller
	 * assigns the public field, so readers must check for null before iterating.
	 */
	public ArrayList<InboxdetailHandler.PdfAttachment> pdfList;
	public ArrayList<InboxdetailHandler.AttachmentList> attachmentLists;
	/**
	 * These three attachment fields start as "" and are written only through the public fields,
	 * since no setter exists for them in this class.
	 */
	public String AttachmentType="";
	public String AttachmentImageName="";
	public String AttachmentPdfName="";

	public String getAttachmentPdfName() {
		return AttachmentPdfName;
	}


	public String getMessageId() {
		return MessageId;
	}


	public void setMessageId(String messageId) {
		MessageId = messageId;
	}


	public String getSubject() {
		return Subject;
	}


	public void setSubject(String subject) {
		Subject = subject;
	}


	public String getMessageBody() {
		return MessageBody;
	}


	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}


	public String getMailFrom() {
		return MailFrom;
	}


	public void setMailFrom(String mailFrom) {
		MailFrom = mailFrom;
	}


	public String getCreatedDate() {
		return CreatedDate;
	}


	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}


	public String getIsRead() {
		return IsRead;
	}


	public void setIsRead(String isRead) {
		IsRead = isRead;
	}


	public String getIsSaved() {
		return IsSaved;
	}


	public void setIsSaved(String isSaved) {
		IsSaved = isSaved;
	}


	public String getIsTrashed() {
		return IsTrashed;
	}


	public void setIsTrashed(String isTrashed) {
		IsTrashed = isTrashed;
	}


	public String getIsReply() {
		return IsReply;
	}


	public void setIsReply(String isReply) {
		IsReply = isReply;
	}


	public String getMessageDetailId() {
		return MessageDetailId;
	}


	public void setMessageDetailId(String messageDetailId) {
		MessageDetailId = messageDetailId;
	}


	public String getAttachment() {
		return Attachment;
	}


	public void setAttachment(String attachment) {
		Attachment = attachment;
	}


	public String getMailTo() {
		return MailTo;
	}


	public void setMailTo(String mailTo) {
		MailTo = mailTo;
	}


	/**
	 * Returns the list reference as stored, possibly null, with no copy made.
	 */
	public ArrayList<InboxdetailHandler.PdfAttachment> getPdfList() {
		return pdfList;
	}
	public ArrayList<InboxdetailHandler.AttachmentList> getAttachmentLists() {
		return attachmentLists;
	}
}
