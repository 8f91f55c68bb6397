/*
 * Holds nested family-pack data as a tree of plain serializable objects. The top object carries
 * four link strings and a list of PackListBean entries. Each entry may hold one FamilyMemberBean,
 * and that bean holds a list of MemberListBean entries. All four types are static nested classes
 * implementing Serializable, and their methods only get or set fields, with no checks and no
 * required call order. Each setter keeps the reference it is given and each getter returns that
 * same reference, so lists and nested beans are shared between caller and bean, not copied.
 */
package com.velnovel.fengyouhui.bean.familys;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes a stream version from the class shape. Adding,
 * removing or retyping a field here changes that version, and data serialized before the change
 * then fails to read back with InvalidClassException. The same holds separately for each nested
 * class.
 */
public class HomeDoctorFamilyBean implements Serializable {

        /**
         * The four link strings are independent of each other and of packList. An unset one reads
         * null, and no getter supplies a fallback.
         */
        private String bannerImageUrl;
        private String bannerSkipUrl;
        private String createFamilyPackImageUrl;
        private String createFamilySkipUrl;
        /**
         * Serialization also writes the list's elements. PackListBean and its nested types
         * implement Serializable as well. It stays null until set.
         */
        private List<PackListBean> packList;

        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        public String getBannerSkipUrl() {
            return bannerSkipUrl;
        }

        public String getCreateFamilyPackImageUrl() {
            return createFamilyPackImageUrl;
        }

        public String getCreateFamilySkipUrl() {
            return createFamilySkipUrl;
        }

        /**
         * The list itself is returned, so adding or removing entries through it changes this bean.
         * Callers must handle null when setPackList was never called.
         */
        public List<PackListBean> getPackList() {
            return packList;
        }

        public void setBannerImageUrl(String bannerImageUrl) {
            this.bannerImageUrl = bannerImageUrl;
        }

        public void setBannerSkipUrl(String bannerSkipUrl) {
            this.bannerSkipUrl = bannerSkipUrl;
        }

        public void setCreateFamilyPackImageUrl(String createFamilyPackImageUrl) {
            this.createFamilyPackImageUrl = createFamilyPackImageUrl;
        }

        public void setCreateFamilySkipUrl(String createFamilySkipUrl) {
            this.createFamilySkipUrl = createFamilySkipUrl;
        }

        /**
         * The caller's list is kept, so later changes the caller makes to it show up here too.
         * Serialization also needs that List implementation to be serializable, as ArrayList is;
         * otherwise writeObject throws NotSerializableException.
         */
        public void setPackList(List<PackListBean> packList) {
            this.packList = packList;
        }

        /**
         * Being static, a PackListBean carries no hidden reference to an enclosing
         * HomeDoctorFamilyBean. It can be created on its own as new
         * HomeDoctorFamilyBean.PackListBean() and serialized alone.
         */
        public static class PackListBean implements Serializable {

            private String createTime;
            private String doctorDetailUrl;
            /**
             * doctorId is a primitive int, so an unset value reads 0 and cannot be told apart from
             * an id actually set to 0.
             */
            private int doctorId;
            private String doctorImageUrl;
            private String doctorName;
            /**
             * Null until setFamilyMember is called. Reaching a member takes two null checks, one
             * on getFamilyMember() and one on its getMemberList().
             */
            private FamilyMemberBean familyMember;
            private String familyMemberUrl;
            private String groupId;
            /**
             * groupOwner, groupStatus and serverDays are plain ints with no range check. A
             * negative value passed to a setter comes back unchanged, and an unset one reads 0.
             */
            private int groupOwner;
            private int groupStatus;
            private String packId;
            private String packName;
            private String packRenewUrl;
            private String packSku;
            private String relationDoctorUrl;
            private int serverDays;
            private String signAndActImageUrl;
            private String toSignDoctorUrl;
            private String upgradUrl;
            /**
             * This headPortraits is a separate field from the one in MemberListBean, so setting
             * one never changes the other.
             */
            private String headPortraits;

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getHeadPortraits() {
                return headPortraits;
            }

            public void setHeadPortraits(String headPortraits) {
                this.headPortraits = headPortraits;
            }

            public String getDoctorImageUrl() {
                return doctorImageUrl;
            }

            public void setDoctorImageUrl(String doctorImageUrl) {
                this.doctorImageUrl = doctorImageUrl;
            }

            public String getPackRenewUrl() {
                return packRenewUrl;
            }

            public void setPackRenewUrl(String packRenewUrl) {
                this.packRenewUrl = packRenewUrl;
            }

            public String getPackSku() {
                return packSku;
            }

            public void setPackSku(String packSku) {
                this.packSku = packSku;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDoctorDetailUrl() {
                return doctorDetailUrl;
            }

            public int getDoctorId() {
                return doctorId;
            }

            /**
             * Returns the same FamilyMemberBean instance, so edits made through it change this
             * entry.
             */
            public FamilyMemberBean getFamilyMember() {
                return familyMember;
            }

            public String getFamilyMemberUrl() {
                return familyMemberUrl;
            }

            public String getGroupId() {
                return groupId;
            }

            public int getGroupOwner() {
                return groupOwner;
            }

            public int getGroupStatus() {
                return groupStatus;
            }

            public String getPackId() {
                return packId;
            }

            public String getPackName() {
                return packName;
            }

            public String getRelationDoctorUrl() {
                return relationDoctorUrl;
            }

            public int getServerDays() {
                return serverDays;
            }

            public String getSignAndActImageUrl() {
                return signAndActImageUrl;
            }

            public String getToSignDoctorUrl() {
                return toSignDoctorUrl;
            }

            public String getUpgradUrl() {
                return upgradUrl;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDoctorDetailUrl(String doctorDetailUrl) {
                this.doctorDetailUrl = doctorDetailUrl;
            }

            public void setDoctorId(int doctorId) {
                this.doctorId = doctorId;
            }

            public void setFamilyMember(FamilyMemberBean familyMember) {
                this.familyMember = familyMember;
            }

            public void setFamilyMemberUrl(String familyMemberUrl) {
                this.familyMemberUrl = familyMemberUrl;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setGroupOwner(int groupOwner) {
                this.groupOwner = groupOwner;
            }

            public void setGroupStatus(int groupStatus) {
                this.groupStatus = groupStatus;
            }

            public void setPackId(String packId) {
                this.packId = packId;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }

            public void setRelationDoctorUrl(String relationDoctorUrl) {
                this.relationDoctorUrl = relationDoctorUrl;
            }

            public void setServerDays(int serverDays) {
                this.serverDays = serverDays;
            }

            public void setSignAndActImageUrl(String signAndActImageUrl) {
                this.signAndActImageUrl = signAndActImageUrl;
            }

            public void setToSignDoctorUrl(String toSignDoctorUrl) {
                this.toSignDoctorUrl = toSignDoctorUrl;
            }

            public void setUpgradUrl(String upgradUrl) {
                this.upgradUrl = upgradUrl;
            }

            /**
             * Static and nested inside PackListBean, so its full name is
             * HomeDoctorFamilyBean.PackListBean.FamilyMemberBean, and it needs no outer instance
             * to be created.
             */
            public static class FamilyMemberBean implements Serializable {

                private String familyName;
                private List<MemberListBean> memberList;

                public String getFamilyName() {
                    return familyName;
                }

                /**
                 * The stored list is returned uncopied, or null if never set.
                 */
                public List<MemberListBean> getMemberList() {
                    return memberList;
                }

                public void setFamilyName(String familyName) {
                    this.familyName = familyName;
                }

                public void setMemberList(List<MemberListBean> memberList) {
                    this.memberList = memberList;
                }

                /**
                 * The innermost type of the tree. It is static, so instances stand alone and
                 * serialize without any enclosing bean.
                 */
                public static class MemberListBean implements Serializable {

                    private String headPortraits;
                    /**
                     * A boolean that reads false until set. Its accessor follows the bean
                     * convention isOwner rather than getOwner. PackListBean.groupOwner is a
                     * separate int, and nothing links the two.
                     */
                    private boolean owner;
                    /**
                     * patientId is an int and reads 0 when unset, the same as an id set to 0.
                     */
                    private int patientId;

                    public String getHeadPortraits() {
                        return headPortraits;
                    }

                    public int getPatientId() {
                        return patientId;
                    }

                    public boolean isOwner() {
                        return owner;
                    }

                    public void setHeadPortraits(String headPortraits) {
                        this.headPortraits = headPortraits;
                    }

                    public void setOwner(boolean owner) {
                        this.owner = owner;
                    }

                    public void setPatientId(int patientId) {
                        this.patientId = patientId;
                    }
                }
            }
        }
}
