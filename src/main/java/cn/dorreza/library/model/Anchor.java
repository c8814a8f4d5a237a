/*
 * Holds the public data of one story teller: text fields, a list of photo strings and three lists
 * of nested records for identifications, educational institutions and kids. Every member is a
 * plain field with a getter and a setter, with no checks, copies or defaults beyond Java's.
 * Neither Anchor nor its nested records implement Serializable.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * The public page of a story teller.
 */
public class Anchor {

    private String fid;
    private String nickName;
    private String portrait;
    private String personalProfile;
    /**
     * Each list stays null until set, and each getter hands back the stored list itself, so
     * callers share it and can change it.
     */
    private List<String> photos;
    private List<IdentificationEntity> identification;
    private List<EduInstitutionsEntity> eduInstitutions;
    private List<KidsEntity> kids;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<IdentificationEntity> getIdentification() {
        return identification;
    }

    public void setIdentification(List<IdentificationEntity> identification) {
        this.identification = identification;
    }

    public List<EduInstitutionsEntity> getEduInstitutions() {
        return eduInstitutions;
    }

    public void setEduInstitutions(List<EduInstitutionsEntity> eduInstitutions) {
        this.eduInstitutions = eduInstitutions;
    }

    public List<KidsEntity> getKids() {
        return kids;
    }

    public void setKids(List<KidsEntity> kids) {
        this.kids = kids;
    }

    /**
     * Its id is an int, while EduInstitutionsEntity keeps its id as a string, so the two kinds of
     * id are not directly comparable.
     */
    public static class IdentificationEntity {

        /**
         * Zero until set.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class EduInstitutionsEntity {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One child's kindergarten, as an id and a name, together with the child's age.
     */
    public static class KidsEntity {

        private String kindergartenId;
        private String kindergartenName;
        /**
         * An int, so an unset age reads as 0 rather than as missing.
         */
        private int age;

        public String getKindergartenId() {
            return kindergartenId;
        }

        public void setKindergartenId(String kindergartenId) {
            this.kindergartenId = kindergartenId;
        }

        public String getKindergartenName() {
            return kindergartenName;
        }

        public void setKindergartenName(String kindergartenName) {
            this.kindergartenName = kindergartenName;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
