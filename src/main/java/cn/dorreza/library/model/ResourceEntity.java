/*
 * Holds one resource's title, description, integer type code and path, with plain accessors. It is
 * Serializable, so it can be carried inside serialized objects.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class ResourceEntity implements Serializable {

    private String Description;
    private String ResourcePath;
    /**
     * ResourceType defaults to 0 until set, the string fields stay null, and the path is returned
     * exactly as stored, with no host prefix added.
     */
    private int ResourceType;
    private String Title;

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setResourceType(int ResourceType) {
        this.ResourceType = ResourceType;
    }

    public void setResourcePath(String ResourcePath) {
        this.ResourcePath = ResourcePath;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public String getResourcePath() {
        return ResourcePath;
    }

}
