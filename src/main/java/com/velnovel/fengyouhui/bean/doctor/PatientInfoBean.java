/*
 * Models a patient-profile response as a tree of plain holders. The outer object pairs a status
 * string with result_info, which carries one user profile, a description block and three option
 * lists. Nothing here parses, validates or links values. Every getter returns the stored reference
 * and every setter overwrites it, so a freshly built instance holds null for objects and 0 for
 * numbers until a parser or caller fills it. Every nested type implements Serializable, so a whole
 * response can be written with Java serialization, which walks from the outer object down to each
 * list element.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/*
 * 功能：病人（患者）资料实体类
 * ************************************/
public class PatientInfoBean implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Changing it makes copies serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8121601218934790122L;
    /**
     * result_info : {"illness_list":[],"user":{"backgroud_image":"","total_integral":0,"user_fans_count":0,"user_tel":"","real_name":"","sick_rel_name":"本人","ill_ness":"","portrait":"","download_channel":"","sick_rel":"1","birthday":"","app_version":"","system_version":"","user_name":"","fyh_openid":"","ill_ness_name":"","signature":"","Id_card":"","isFollowed":0,"target_uric":0,"user_twodcode":"","reg_time":0,"illness_time_name":"","reg_channel":"","user_talk_count":0,"user_interest_topic":"","area":"","app_openid":"","user_attention_count":0,"user_age":"","atoken":"","user_sex":0,"illness_time":"","ins_id":0,"invitation_code":"","user_id":0,"unionid":"","password":""},"describe":{"diseaseDescription":"","diseaseDemo":"","hisChiefComplaintCount":0},"error_msg":"","sick_rel":[{"introduce":"服药后病情有好转","paradetialname":"好转","illness_id":2},{"introduce":"用药没有作用","paradetialname":"没变化","illness_id":3},{"introduce":"症状无好转迹象或越来越重","paradetialname":"加重","illness_id":4}],"error_code":"","illness_time":[{"introduce":"几小时内出现症状","paradetialname":"小时内","illness_id":1},{"introduce":"1天内出现症状","paradetialname":"1天内","illness_id":2},{"introduce":"2-3天前出现症状","paradetialname":"2-3天前","illness_id":3},{"introduce":"一周前出现症状","paradetialname":"一周前","illness_id":4},{"introduce":"一个月前出现症状","paradetialname":"一月前","illness_id":5},{"introduce":"一年前出现症状","paradetialname":"一年前","illness_id":6},{"introduce":"一年以上出现症状","paradetialname":"一年以上","illness_id":7}]}
     * result_status : success
     */

    private ResultInfoBean result_info;
    /**
     * Raw status text, success in the sample. Compare it with equals rather than ==; the String is
     * null until set, so a call such as "success".equals(getResult_status()) stays false instead
     * of throwing.
     */
    private String result_status;

    /**
     * Returns the nested payload, which is null until set, so check it before reaching for user,
     * describe or any of the lists.
     */
    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    /**
     * Replaces the payload reference outright; passing null drops the whole payload, including
     * user and all three lists.
     */
    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * The payload's parts are filled independently and never cross-checked here. In the sample,
     * user.sick_rel is "1" while the sick_rel list holds ids 2 to 4, so the user's value cannot be
     * found in that list by id.
     */
    public static class ResultInfoBean implements Serializable{

        /**
         * This nested class has its own stream identifier, separate from the outer one. The nested
         * types that declare none get a JVM-computed value that shifts whenever their fields
         * change.
         */
        private static final long serialVersionUID = -6283855226613813163L;
        /**
         * illness_list : []
         * user : {"backgroud_image":"","total_integral":0,"user_fans_count":0,"user_tel":"","real_name":"","sick_rel_name":"本人","ill_ness":"","portrait":"","download_channel":"","sick_rel":"1","birthday":"","app_version":"","system_version":"","user_name":"","fyh_openid":"","ill_ness_name":"","signature":"","Id_card":"","isFollowed":0,"target_uric":0,"user_twodcode":"","reg_time":0,"illness_time_name":"","reg_channel":"","user_talk_count":0,"user_interest_topic":"","area":"","app_openid":"","user_attention_count":0,"user_age":"","atoken":"","user_sex":0,"illness_time":"","ins_id":0,"invitation_code":"","user_id":0,"unionid":"","password":""}
         * describe : {"diseaseDescription":"","diseaseDemo":"","hisChiefComplaintCount":0}
         * error_msg :
         * sick_rel : [{"introduce":"服药后病情有好转","paradetialname":"好转","illness_id":2},{"introduce":"用药没有作用","paradetialname":"没变化","illness_id":3},{"introduce":"症状无好转迹象或越来越重","paradetialname":"加重","illness_id":4}]
         * error_code :
         * illness_time : [{"introduce":"几小时内出现症状","paradetialname":"小时内","illness_id":1},{"introduce":"1天内出现症状","paradetialname":"1天内","illness_id":2},{"introduce":"2-3天前出现症状","paradetialname":"2-3天前","illness_id":3},{"introduce":"一周前出现症状","paradetialname":"一周前","illness_id":4},{"introduce":"一个月前出现症状","paradetialname":"一月前","illness_id":5},{"introduce":"一年前出现症状","paradetialname":"一年前","illness_id":6},{"introduce":"一年以上出现症状","paradetialname":"一年以上","illness_id":7}]
         */

        private UserBean user;
      /**
       * Null until set, like user. Read getHisChiefComplaintCount only after checking describe
       * itself.
       */
      private DescribeBean describe;
        /**
         * error_msg and error_code are empty strings in the sample, next to a status of success.
         * No code in this class reads them, so any check against them belongs to the caller.
         */
        private String error_msg;
        private String error_code;
        /**
         * IllnessListBean has the same introduce, paradetialname and illness_id shape as the other
         * two element types, but it is a distinct class. A list of one type cannot be assigned to
         * a field of another without copying each element.
         */
        private List<IllnessListBean> illness_list;
        /**
         * The illness_id values here are ints (2 to 4 in the sample), while UserBean.sick_rel is a
         * String. Matching the two needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on a non-numeric or empty user value.
         */
        private List<SickRelBean> sick_rel;
        /**
         * Onset options, with ids 1 to 7 in the sample. Id 2 here and id 2 in sick_rel name
         * unrelated options, so an id only has meaning together with the list it came from.
         */
        private List<IllnessTimeBean> illness_time;

        public DescribeBean getDescribe() {
            return describe;
        }

        public String getError_code() {
            return error_code;
        }

        public String getError_msg() {
            return error_msg;
        }

        /**
         * Returns the live list, not a copy. Adding or removing elements through it changes this
         * bean for every holder of the same instance.
         */
        public List<IllnessListBean> getIllness_list() {
            return illness_list;
        }

        public List<IllnessTimeBean> getIllness_time() {
            return illness_time;
        }

        public List<SickRelBean> getSick_rel() {
            return sick_rel;
        }

        /**
         * Null until set. The user object is the only place the person's own codes, such as
         * sick_rel and illness_time, are kept.
         */
        public UserBean getUser() {
            return user;
        }

        public void setDescribe(DescribeBean describe) {
            this.describe = describe;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        /**
         * Stores the caller's list by reference. Later changes the caller makes to that list show
         * up here, and passing null clears the field.
         */
        public void setIllness_list(List<IllnessListBean> illness_list) {
            this.illness_list = illness_list;
        }

        public void setIllness_time(List<IllnessTimeBean> illness_time) {
            this.illness_time = illness_time;
        }

        public void setSick_rel(List<SickRelBean> sick_rel) {
            this.sick_rel = sick_rel;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Description block with two free-text strings and a count, which is 0 in this sample and
         * 1 in the PatientRecordIndexBean sample. Its fields are public, so code can change them
         * without going through the setters.
         */
        public static class DescribeBean implements Serializable {
            /**
             * diseaseDescription :
             * diseaseDemo :
             * hisChiefComplaintCount : 0
             */
            public String diseaseDescription;
            public String diseaseDemo;
            /**
             * Plain int with no bounds applied, so negative values pass through unchanged. An
             * unset count reads as 0, the same as a real zero.
             */
            public int hisChiefComplaintCount;

            public String getDiseaseDemo() {
                return diseaseDemo;
            }

            public String getDiseaseDescription() {
                return diseaseDescription;
            }

            public int getHisChiefComplaintCount() {
                return hisChiefComplaintCount;
            }

            public void setDiseaseDemo(String diseaseDemo) {
                this.diseaseDemo = diseaseDemo;
            }

            public void setDiseaseDescription(String diseaseDescription) {
                this.diseaseDescription = diseaseDescription;
            }

            public void setHisChiefComplaintCount(int hisChiefComplaintCount) {
                this.hisChiefComplaintCount = hisChiefComplaintCount;
            }
        }


        /**
         * Flat profile record: ids, personal data, social counters and client metadata sit side by
         * side, with no behaviour beyond get and set. Fields are grouped by type rather than by
         * meaning, so check each field's Java type before assuming its format.
         */
        public static class UserBean implements Serializable{

            private static final long serialVersionUID = 7913851393343783034L;
            /**
             * backgroud_image :
             * total_integral : 0
             * user_fans_count : 0
             * user_tel :
             * real_name :
             * sick_rel_name : 本人
             * ill_ness :
             * portrait :
             * download_channel :
             * sick_rel : 1
             * birthday :
             * app_version :
             * system_version :
             * user_name :
             * fyh_openid :
             * ill_ness_name :
             * signature :
             * Id_card :
             * isFollowed : 0
             * target_uric : 0
             * user_twodcode :
             * reg_time : 0
             * illness_time_name :
             * reg_channel :
             * user_talk_count : 0
             * user_interest_topic :
             * area :
             * app_openid :
             * user_attention_count : 0
             * user_age :
             * atoken :
             * user_sex : 0
             * illness_time :
             * ins_id : 0
             * invitation_code :
             * user_id : 0
             * unionid :
             * password :
             *
             *
             inquirerId 问诊人ID
             userName 问诊人姓名
             userSex   问诊人性别（1：男；2：女）
             userAge 问诊人年龄
             illnessId  疾病ID
             illnessName 疾病名称
             sickRelId 患者关系ID
             sickRelName 患者关系名称
             illnessTimeId 发病时间ID
             illnessTimeName  发病时间名称
             idCard 身份证号码
             userTel 手机号码
             userRelInquirer 用户对于问诊人关系
             Appinquirer 是否真正表示是否已经通过数据认证，在APP中展示
             */
            private String backgroud_image;
            /**
             * The counters total_integral, user_fans_count, user_talk_count and
             * user_attention_count are ints that default to 0. An unset counter cannot be told
             * apart from a real zero.
             */
            private int total_integral;
            private int user_fans_count;
            private String user_tel;
            private String real_name;
            /**
             * Display text paired with the sick_rel code; the sample pairs "1" with 本人. The two
             * are set independently, so updating one leaves the other unchanged.
             */
            private String sick_rel_name;
            /**
             * ill_ness and ill_ness_name follow the same code-plus-label split as illness_time and
             * illness_time_name. Each half is stored as its own String.
             */
            private String ill_ness;
            private String portrait;
            private String download_channel;
            /**
             * Held as a String code. Compare it as "1".equals(getSick_rel()), which stays false
             * rather than throwing when the value is null.
             */
            private String sick_rel;
            /**
             * Both birthday and user_age are Strings, so any date or age arithmetic needs parsing
             * first. Nothing keeps the two consistent.
             */
            private String birthday;
            private String app_version;
            private String system_version;
            private String user_name;
            private String fyh_openid;
            private String ill_ness_name;
            private String signature;
            /**
             * This is an int flag rather than a boolean, 0 in the sample, so callers decide which
             * numbers count as followed.
             */
            private int isFollowed;
            /**
             * An int, 0 in the sample. PatientRecordIndexBean keeps its target value as a String,
             * so comparing the two needs parsing on that side.
             */
            private int target_uric;
            private String user_twodcode;
            private int reg_time;
            private String illness_time_name;
            private String reg_channel;
            private int user_talk_count;
            private String user_interest_topic;
            private String area;
            private String app_openid;
            private int user_attention_count;
            private String user_age;
            private String atoken;
            /**
             * An int code, 0 in the sample. The coding listed in the comment above starts at 1,
             * and PatientRecordBaseInfoBean.sex follows its own 0/1 coding. Move values between
             * these beans only through an explicit mapping.
             */
            private int user_sex;
            private String illness_time;
            private int ins_id;
            private String invitation_code;
            /**
             * user_id is an int and inquirerId is a long. Ids above 2147483647 fit only the
             * latter.
             */
            private int user_id;
            private String unionid;
            private String password;
            /**
             * phone_mob and inquirerId are not in the sample above. Until set they hold null and
             * 0.
             */
            private String phone_mob;
            private long inquirerId;


            public String getApp_openid() {
                return app_openid;
            }

            public String getApp_version() {
                return app_version;
            }

            public String getArea() {
                return area;
            }

            public String getAtoken() {
                return atoken;
            }

            public String getBackgroud_image() {
                return backgroud_image;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getDownload_channel() {
                return download_channel;
            }

            public String getFyh_openid() {
                return fyh_openid;
            }

            public String getIll_ness() {
                return ill_ness;
            }

            public String getIll_ness_name() {
                return ill_ness_name;
            }

            public String getIllness_time() {
                return illness_time;
            }

            public String getIllness_time_name() {
                return illness_time_name;
            }

            public int getIns_id() {
                return ins_id;
            }

            public String getInvitation_code() {
                return invitation_code;
            }

            public int getIsFollowed() {
                return isFollowed;
            }

            public String getPassword() {
                return password;
            }

            public String getPhone_mob() {
                return phone_mob;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getReg_channel() {
                return reg_channel;
            }

            public int getReg_time() {
                return reg_time;
            }

            public String getSick_rel() {
                return sick_rel;
            }

            public String getSick_rel_name() {
                return sick_rel_name;
            }

            public String getSignature() {
                return signature;
            }

            public String getSystem_version() {
                return system_version;
            }

            public int getTarget_uric() {
                return target_uric;
            }

            public int getTotal_integral() {
                return total_integral;
            }

            public String getUnionid() {
                return unionid;
            }

            public String getUser_age() {
                return user_age;
            }

            public int getUser_attention_count() {
                return user_attention_count;
            }

            public int getUser_fans_count() {
                return user_fans_count;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_interest_topic() {
                return user_interest_topic;
            }

            public String getUser_name() {
                return user_name;
            }

            public int getUser_sex() {
                return user_sex;
            }

            public int getUser_talk_count() {
                return user_talk_count;
            }

            public String getUser_tel() {
                return user_tel;
            }

            public String getUser_twodcode() {
                return user_twodcode;
            }
            /**
             * Returns the primitive long, so an unset id reads as 0 rather than null.
             */
            public long getInquirerId() {
                return inquirerId;
            }
            public void setApp_openid(String app_openid) {
                this.app_openid = app_openid;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setAtoken(String atoken) {
                this.atoken = atoken;
            }

            public void setBackgroud_image(String backgroud_image) {
                this.backgroud_image = backgroud_image;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setDownload_channel(String download_channel) {
                this.download_channel = download_channel;
            }

            public void setFyh_openid(String fyh_openid) {
                this.fyh_openid = fyh_openid;
            }

            public void setIll_ness(String ill_ness) {
                this.ill_ness = ill_ness;
            }

            public void setIll_ness_name(String ill_ness_name) {
                this.ill_ness_name = ill_ness_name;
            }

            public void setIllness_time(String illness_time) {
                this.illness_time = illness_time;
            }

            public void setIllness_time_name(String illness_time_name) {
                this.illness_time_name = illness_time_name;
            }

            public void setIns_id(int ins_id) {
                this.ins_id = ins_id;
            }

            public void setInvitation_code(String invitation_code) {
                this.invitation_code = invitation_code;
            }

            public void setIsFollowed(int isFollowed) {
                this.isFollowed = isFollowed;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPhone_mob(String phone_mob) {
                this.phone_mob = phone_mob;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setReg_channel(String reg_channel) {
                this.reg_channel = reg_channel;
            }

            public void setReg_time(int reg_time) {
                this.reg_time = reg_time;
            }

            public void setSick_rel(String sick_rel) {
                this.sick_rel = sick_rel;
            }

            public void setSick_rel_name(String sick_rel_name) {
                this.sick_rel_name = sick_rel_name;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setSystem_version(String system_version) {
                this.system_version = system_version;
            }

            public void setTarget_uric(int target_uric) {
                this.target_uric = target_uric;
            }

            public void setTotal_integral(int total_integral) {
                this.total_integral = total_integral;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public void setUser_age(String user_age) {
                this.user_age = user_age;
            }

            public void setUser_attention_count(int user_attention_count) {
                this.user_attention_count = user_attention_count;
            }

            public void setUser_fans_count(int user_fans_count) {
                this.user_fans_count = user_fans_count;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_interest_topic(String user_interest_topic) {
                this.user_interest_topic = user_interest_topic;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUser_sex(int user_sex) {
                this.user_sex = user_sex;
            }

            public void setUser_talk_count(int user_talk_count) {
                this.user_talk_count = user_talk_count;
            }

            public void setUser_tel(String user_tel) {
                this.user_tel = user_tel;
            }

            public void setUser_twodcode(String user_twodcode) {
                this.user_twodcode = user_twodcode;
            }

            public void setInquirerId(long inquirerId) {
                this.inquirerId = inquirerId;
            }
        }

        /**
         * One option of the sick_rel list: a longer introduce text, a short paradetialname label
         * and an int illness_id. No serialVersionUID is declared, so its computed stream
         * identifier changes with its fields.
         */
        public static class SickRelBean implements Serializable {
            /**
             * introduce : 服药后病情有好转
             * paradetialname : 好转
             * illness_id : 2
             */

            private String introduce;
            private String paradetialname;
            /**
             * Ids in the sample run from 2 to 4. The default 0 appears in no sample entry, so it
             * shows up only in an element whose id was never set.
             */
            private int illness_id;

            public int getIllness_id() {
                return illness_id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getParadetialname() {
                return paradetialname;
            }

            public void setIllness_id(int illness_id) {
                this.illness_id = illness_id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setParadetialname(String paradetialname) {
                this.paradetialname = paradetialname;
            }
        }

        /**
         * One onset option. In the sample the ids rise from 1 to 7 together with the introduce
         * texts, but nothing here sorts the list or checks for duplicate ids.
         */
        public static class IllnessTimeBean implements Serializable {
            /**
             * introduce : 几小时内出现症状
             * paradetialname : 小时内
             * illness_id : 1
             */

            private String introduce;
            private String paradetialname;
            private int illness_id;

            public int getIllness_id() {
                return illness_id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getParadetialname() {
                return paradetialname;
            }

            public void setIllness_id(int illness_id) {
                this.illness_id = illness_id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setParadetialname(String paradetialname) {
                this.paradetialname = paradetialname;
            }
        }

        /**
         * Element type of illness_list, which is empty in the sample. It declares its own
         * serialVersionUID, so serialized copies stay readable after compatible changes such as
         * added fields.
         */
        public static class IllnessListBean implements Serializable {

            private static final long serialVersionUID = 4284071170920304356L;
            /**
             * introduce : 几小时内出现症状
             * paradetialname : 小时内
             * illness_id : 1
             */

            private String introduce;
            private String paradetialname;
            private int illness_id;

            public int getIllness_id() {
                return illness_id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getParadetialname() {
                return paradetialname;
            }

            public void setIllness_id(int illness_id) {
                this.illness_id = illness_id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setParadetialname(String paradetialname) {
                this.paradetialname = paradetialname;
            }
        }
    }
}
