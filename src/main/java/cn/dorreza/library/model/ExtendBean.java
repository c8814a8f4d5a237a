/*
 * Holds a set of share settings, plus h5Url and imageYrl strings, as plain mutable fields, with
 * one getter and setter per field and no checks or derived values. A second set of the same five
 * share values lives in CommonShare, reached through commonShare. The two sets are stored apart,
 * so writing one never changes the other.
 */
package cn.dorreza.library.model;

public class ExtendBean {

	/**
	 * Starts at 0 explicitly. shareType also reads 0 until set, and every String field and
	 * commonShare read null.
	 */
	private int customShare = 0;
	private String shareImageURL;
	private String shareTitle;
	private String shareSubTitle;
	private String shareURL;
	private int shareType;
	private CommonShare commonShare;
	private String h5Url;
	private String imageYrl;

	public int getCustomShare() {
		return customShare;
	}

	public void setCustomShare(int customShare) {
		this.customShare = customShare;
	}

	public String getShareImageURL() {
		return shareImageURL;
	}

	public void setShareImageURL(String shareImageURL) {
		this.shareImageURL = shareImageURL;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareSubTitle() {
		return shareSubTitle;
	}

	public void setShareSubTitle(String shareSubTitle) {
		this.shareSubTitle = shareSubTitle;
	}

	public String getShareURL() {
		return shareURL;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	/**
	 * Declared without static, so each instance is tied to an enclosing ExtendBean; outside that
	 * class it is created with outerInstance.new CommonShare().
	 */
	public class CommonShare {
		private String shareImageURL;
		private String shareTitle;
		private String shareSubTitle;
		private String shareURL;
		private int shareType;

		public String getShareImageURL() {
			return shareImageURL;
		}

		public void setShareImageURL(String shareImageURL) {
			this.shareImageURL = shareImageURL;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		public String getShareSubTitle() {
			return shareSubTitle;
		}

		public void setShareSubTitle(String shareSubTitle) {
			this.shareSubTitle = shareSubTitle;
		}

		public String getShareURL() {
			return shareURL;
		}

		public void setShareURL(String shareURL) {
			this.shareURL = shareURL;
		}

		public int getShareType() {
			return shareType;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

	}

	/**
	 * Returns null until setCommonShare is called, so callers must check before reading its
	 * fields.
	 */
	public CommonShare getCommonShare() {
		return commonShare;
	}

	public void setCommonShare(CommonShare commonShare) {
		this.commonShare = commonShare;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public String getImageYrl() {
		return imageYrl;
	}

	public void setImageYrl(String imageYrl) {
		this.imageYrl = imageYrl;
	}

	
}
