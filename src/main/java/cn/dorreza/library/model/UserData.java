/*
 * Response envelope whose code and message sit beside a nested user profile, which in turn nests
 * an address. Callers read getResult() to reach the profile and then getAddress() for the address,
 * and any link in that chain is null if it was never set. Every class in the chain implements
 * Serializable, and the photo list is a Serializable ArrayList of strings, so the whole graph can
 * go through Java serialization. Apart from getPersonalProfile, which turns null into an empty
 * string, every accessor stores or returns its field unchanged.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserData implements Serializable {

    /**
     * Code is kept as a string, so callers compare its text rather than a number.
     */
    private String Code;
    private String Message;
    private ResultEntity Result;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(ResultEntity Result) {
        this.Result = Result;
    }

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public ResultEntity getResult() {
        return Result;
    }

    /**
     * Static nested, so it can be created without a UserData instance and built or filled on its
     * own.
     */
    public static class ResultEntity implements Serializable {

        private String FancyId;
        private String Mobile;
        private String Email;
        private String NickName;
        private String RealName;
        /**
         * Gender and Binder are ints passed through unchanged, with no range check.
         */
        private int Gender;
        private String Birthday;
        private String Portrait;
        private String LastLoginDate;
        private int Binder;
        private String PersonalProfile;
        /**
         * Declared as the concrete ArrayList; the setter stores and the getter returns the same
         * list reference.
         */
        private ArrayList<String> UserPhotos;
        private AddressEntity Address;

        public void setFancyId(String FancyId) {
            this.FancyId = FancyId;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public void setPortrait(String Portrait) {
            this.Portrait = Portrait;
        }

        public void setLastLoginDate(String LastLoginDate) {
            this.LastLoginDate = LastLoginDate;
        }

        public void setBinder(int Binder) {
            this.Binder = Binder;
        }

        public void setUserPhotos(ArrayList<String> UserPhotos) {
            this.UserPhotos = UserPhotos;
        }

        public void setPersonalProfile(String PersonalProfile) {
            this.PersonalProfile = PersonalProfile;
        }

        public void setAddress(AddressEntity Address) {
            this.Address = Address;
        }

        public String getFancyId() {
            return FancyId;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public String getNickName() {
            return NickName;
        }

        public String getRealName() {
            return RealName;
        }

        public int getGender() {
            return Gender;
        }

        public String getBirthday() {
            return Birthday;
        }

        public String getPortrait() {
            return Portrait;
        }

        public String getLastLoginDate() {
            return LastLoginDate;
        }

        public int getBinder() {
            return Binder;
        }

        public ArrayList<String> getUserPhotos() {
            return UserPhotos;
        }

        /**
         * This is the only getter here with a fallback: a null profile comes back as an empty
         * string, so callers can use it without a null check, while the other String getters may
         * still return null.
         */
        public String getPersonalProfile() {
            return (PersonalProfile==null? "" : PersonalProfile);
        }

        public AddressEntity getAddress() {
            return Address;
        }

        /**
         * Static so it can be created on its own. Its Address field is a plain string, distinct
         * from ResultEntity's Address field, which holds this object.
         */
        public static class AddressEntity implements Serializable {
            private String Province;
            private String City;
            private String District;
            private String ZipCode;
            private String Address;

            public void setProvince(String Province) {
                this.Province = Province;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public void setZipCode(String ZipCode) {
                this.ZipCode = ZipCode;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getProvince() {
                return Province;
            }

            public String getCity() {
                return City;
            }

            public String getDistrict() {
                return District;
            }

            public String getZipCode() {
                return ZipCode;
            }

            public String getAddress() {
                return Address;
            }
        }
    }
}
