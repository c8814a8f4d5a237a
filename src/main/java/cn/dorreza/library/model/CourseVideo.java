/*
 * Course video bean that keeps a ResourceEntity, a numeric resource id and a URL as three
 * independent fields; setting one never updates the others, so callers must keep them consistent.
 * The description and content picture accessors override CourseEntity and use fields held here.
 */
package cn.dorreza.library.model;

/**
 * describe ：课程讲堂视频类型bean
 */

public class CourseVideo extends CourseEntity {

	//3:课程视频
	private int ContentType;
	/**
	 * Picture and ContentPicture are separate fields, each with its own accessors, and neither
	 * falls back to the other when unset.
	 */
	private String Picture;
	private String Description;
	private String ContentPicture;
	private String ShowType;
	private ResourceEntity Resource;
    private int ResourceId;  // 视频id
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

	public int getResourceId() {
        return ResourceId;
    }

    public void setResourceId(int resourceId) {
        ResourceId = resourceId;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public int getContentType() {
		return ContentType;
	}

	public void setContentType(int contentType) {
		ContentType = contentType;
	}

	@Override
	public String getDescription() {
		return Description;
	}

	@Override
	public void setDescription(String description) {
		Description = description;
	}

	@Override
	public String getContentPicture() {
		return ContentPicture;
	}

	@Override
	public void setContentPicture(String contentPicture) {
		ContentPicture = contentPicture;
	}

	public ResourceEntity getResource() {
		return Resource;
	}

	public void setResource(ResourceEntity resource) {
		Resource = resource;
	}

	public String getShowType() {
		return ShowType;
	}

	public void setShowType(String showType) {
		ShowType = showType;
	}
}
