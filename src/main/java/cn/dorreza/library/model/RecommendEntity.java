/*
 * Three public fields with no accessors, read and written directly by whoever holds the object.
 */
package cn.dorreza.library.model;

public class RecommendEntity {
    /**
     * 商品编号、课程包编号
     */
    public String resourceSysNo;

    /**
     * 资源类型
     */
    public int resourceType;

    public String resource;
}
