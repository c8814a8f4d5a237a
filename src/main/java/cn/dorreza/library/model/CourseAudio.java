/*
 * Describes one audio item on top of CourseEntity: a content type code, a resource id, a
 * ResourceEntity, and picture and description strings.
 */
package cn.dorreza.library.model;

/**
 * 音频实体
 */
public class CourseAudio extends CourseEntity {
    private int ContentType;
    private int ResourceId;
    private ResourceEntity Resource;

    private String Picture;
    private String ContentPicture;
    private String AudioDescription;

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    /**
     * ResourceId and Resource are set independently, and nothing here checks that the id matches
     * the resource held.
     */
    public int getResourceId() {
        return ResourceId;
    }

    public void setResourceId(int resourceId) {
        ResourceId = resourceId;
    }

    public ResourceEntity getResource() {
        return Resource;
    }

    public void setResource(ResourceEntity resource) {
        Resource = resource;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    /**
     * getContentPicture and setContentPicture override CourseEntity's, so a CourseEntity reference
     * reads and writes this private field.
     */
    @Override
    public String getContentPicture() {
        return ContentPicture;
    }

    @Override
    public void setContentPicture(String contentPicture) {
        ContentPicture = contentPicture;
    }

    public String getAudioDescription() {
        return AudioDescription;
    }

    public void setAudioDescription(String audioDescription) {
        AudioDescription = audioDescription;
    }
}
