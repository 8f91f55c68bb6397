/*
 * Holds one article record and a zan_flag in two plain classes made only of fields, getters and
 * setters, with no logic. The outer class wraps a single nested ArticleInfoBean and its own
 * zan_flag. The nested class carries the article's counters, HTML body, title, two ids and a
 * timestamp, plus several fields typed as Object. Field names keep the snake_case spelling of the
 * keys in the sample record above the fields. Neither class implements Serializable, unlike
 * ArticleContentBean and the top-level ArticleInfoBean.
 */
package com.velnovel.fengyouhui.bean.classroom;

/**
 * Inside this class the simple name ArticleInfoBean resolves to the nested class below, not to the
 * package's top-level ArticleInfoBean. The two are distinct types with different fields, so one
 * cannot be assigned to the other.
 */
public class ArticleByIdBean {

    /**
     * article_info : {"apply_count":0,"apply_count_deceive":1890,"article_content":"<div class = 'article_title'>一、什么是盆腔炎</div><div>盆腔炎  (PID)  又称盆腔炎性疾病,是一个总称，包括子宫、输卵管、卵巢和其周围组织疾病，但除外妇科手术和分娩后所致的急性期疾病。尤其是以输卵管炎和输卵管卵巢脓肿为主要特征，严重威胁着女性的生殖健康和生命安全，也是引起不育、异位妊娠及输卵管性不孕的主要原因。</div><div>PID通常是由于下生殖道上行感染导致，包括感染性堕胎、流产、分娩后宫腔异物残留（如胎盘残留等）、妇科手术（如宫腔操作术等）等；此外，月经期性生活、经期卫生不洁（如经期用不清洁的卫生巾等）、性生活不卫生等有时也是诱因，甚至可因衣着不注意保暖而诱发本病;对于结核病患者，也要警惕结核菌有通过血行、淋巴系统传播，引起生殖器结核，导致盆腔炎的可能。本病多发生于育龄妇女，以10-19岁女青年PID发病率最高。</div><div class = 'article_title'>二、发病原因</div><div>　（一）盆腔炎症大多是由非淋菌性的其他细菌感染而来，常见的如大肠杆菌、链球菌、葡萄球菌、绿脓杆菌、与房脆弱类杆菌等，而沙眼衣原体、淋病双球菌和支原体已被公认为是尤为重要的致病原和传染源。女性阴道内有寄生菌存在，这些菌种在某些异常情况下容易引起盆腔感染。1993年我国一次全国盆腔炎病因调查表明，以未婚先孕流产、急性宫颈炎、月经不洁最为多见，亦有少数不明原因的患者，可能为结核菌感染所致。</div><div>　（二）在分娩或流产后，由于不洁操作，病菌侵入引起感染；或产后过早负重、房事不洁、阴道通而长期不愈等。在人流手术时（包括刮宫、放环等）器械污染，术前未查出及治疗的生殖道感染，未能预防性的应用抗生素，在术前未严格进行无菌操作，术后休息不好，易引起下生殖道感染；经期卫生不好、清洁不到位，偶或游泳时易致病，也会因经期不注意卫生、不节制房事、不注意保暖等诱发盆腔炎。</div><div class = 'article_title'>三、 临床表现</div><div>　（一）长期腰酸，尤其是在疲劳或每次月经前或月经后更为明显，年轻妇女有下腹疼痛和腺体的输卵管阻塞疼痛。</div><div>　（二）妇科检查通常易于查出异常征象。</div><div>　（三）B超检查注意观察子宫形态、大小、输卵管形态、有无包块，尤其是否有输卵管或卵巢炎性包块。</div><div>　（四）细菌培养及药敏：尤其偏于慢性者，实践中往往抗生素联合应用，开始得盲目，甚至长期滥用，往往适得其反，应以细菌培养和药敏试验决定再选用哪一个或那几个抗生素为宜。</div><div class = 'article_title'>四、鉴别诊断</div><div>　（一） 本病应注意与异位妊娠急性流痛、子宫内膜异位症、卵巢肿瘤蒂扭转、阑尾炎、急性胃肠炎、和阴道滴虫病等鉴别。由于诊断和治疗方案的不同于前有很大的发展，因而这些疾病的鉴别诊断将更加有必要。</div><div>　（二）如急性子宫内膜异位症、黄体破裂或卵巢囊肿蒂扭转均有周期性规律，异位妊娠有停经史及不规则出血；急性盆腔炎的流痛多不如妊娠异位破裂出血后急性腹痛剧烈、持续，盆腔有金属底和移动性浊音^1)。</div><div class = 'article_title'>五、盆腔炎治疗方案是什么</div><div>　（一）一般性治疗:—般性的护理是很重要的，要注意休息和保持良好的情绪、营养适当的摄取，以增加身体的抵抗力，有局限性包块及脓肿者，取头高位，有利于血值及渗出物向盆腔积聚而使病变局限，必要时给予理疗。</div><div>　（二）药物疗法:①全身应用抗生素及支持疗法。青霉素对多种球菌  (除耐药性的鹤球菌)  均有良好抑制作用，在用量上要尽充足。肌肉注射普鲁卡因青霉素每次80-120万U，2-3次/日。破伤风杆菌、螺旋体对青霉素也敏感。破伤风杆菌所致的厌氧性菌盆腔炎，应首选青霉素治疗，无禁忌下，每天240-480万单位。破伤风杆菌所致的厌氧性菌盆腔炎，亦可联合应用甲硝唑0.2-0.4g口服（或具有同等疗效的治原虫药），3次/日^2)。支原体感染，可用四环素类抗生素，疗效好，但多数毅然于静滴。四环素250-500mg，6小时1次口服，或强力霉素100mg/次，2次/日口服。支持疗法亦是必要，如应用磺胺类和维生素C类药物、抗结核抗菌药物等。②活血化瘀  (血瘀证)、清热解毒类中药口服或静滴时应用：如复方丹参针等。^3)</div><div class = 'article_title'>六、注意事项</div><div>　（一）注意经期卫生。</div><div>　（二）产后注意卫生和护理，注意保暖；产后和流产后要有足够的休息和营养。</div><div>　（三）慎重地做好节育措施。</div><div>　（四）对白带多，或经审慎检查发现妊娠性滴虫或滴虫病，应及时治疗。</div><div>　（五）积极治疗慢性消耗性疾病，积极防治结核病、糖尿病等慢性消耗性疾病。</div><div>　（六）推广新法接生和新法分娩及新法流产，以减少感染途径。</div><div>　（七）药物治疗中要遵照</div><div>　（八）彻底治疗急性盆腔炎，预防慢性化</div>","article_id":188,"article_title":"盆腔炎","create_time":1477454374000,"id":252,"order_col":2,"share_url":"","zan_num":105}
     * zan_flag : false
     */

    private ArticleInfoBean article_info;
    /**
     * The outer zan_flag and the nested record's own zan_flag are stored and set independently,
     * and nothing here keeps them in step, so a reader must choose which of the two it relies on.
     */
    private boolean zan_flag;

    /**
     * Returns null until setArticle_info has run, because the field has no initializer.
     */
    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    /**
     * Stores the reference as given; passing null clears the record.
     */
    public void setArticle_info(ArticleInfoBean article_info) {
        this.article_info = article_info;
    }

    /**
     * Returns false until set, the default of a primitive boolean field.
     */
    public boolean isZan_flag() {
        return zan_flag;
    }

    public void setZan_flag(boolean zan_flag) {
        this.zan_flag = zan_flag;
    }

    /**
     * Being static, it can be created without an enclosing ArticleByIdBean and has only the
     * implicit no-argument constructor.
     */
    public static class ArticleInfoBean {
        /**
         * apply_count : 0
         * apply_count_deceive : 1890
         * article_content : <div class = 'article_title'>一、什么是盆腔炎</div><div>盆腔炎  (PID)  又称盆腔炎性疾病,是一个总称，包括子宫、输卵管、卵巢和其周围组织疾病，但除外妇科手术和分娩后所致的急性期疾病。尤其是以输卵管炎和输卵管卵巢脓肿为主要特征，严重威胁着女性的生殖健康和生命安全，也是引起不育、异位妊娠及输卵管性不孕的主要原因。</div><div>PID通常是由于下生殖道上行感染导致，包括感染性堕胎、流产、分娩后宫腔异物残留（如胎盘残留等）、妇科手术（如宫腔操作术等）等；此外，月经期性生活、经期卫生不洁（如经期用不清洁的卫生巾等）、性生活不卫生等有时也是诱因，甚至可因衣着不注意保暖而诱发本病;对于结核病患者，也要警惕结核菌有通过血行、淋巴系统传播，引起生殖器结核，导致盆腔炎的可能。本病多发生于育龄妇女，以10-19岁女青年PID发病率最高。</div><div class = 'article_title'>二、发病原因</div><div>　（一）盆腔炎症大多是由非淋菌性的其他细菌感染而来，常见的如大肠杆菌、链球菌、葡萄球菌、绿脓杆菌、与房脆弱类杆菌等，而沙眼衣原体、淋病双球菌和支原体已被公认为是尤为重要的致病原和传染源。女性阴道内有寄生菌存在，这些菌种在某些异常情况下容易引起盆腔感染。1993年我国一次全国盆腔炎病因调查表明，以未婚先孕流产、急性宫颈炎、月经不洁最为多见，亦有少数不明原因的患者，可能为结核菌感染所致。</div><div>　（二）在分娩或流产后，由于不洁操作，病菌侵入引起感染；或产后过早负重、房事不洁、阴道通而长期不愈等。在人流手术时（包括刮宫、放环等）器械污染，术前未查出及治疗的生殖道感染，未能预防性的应用抗生素，在术前未严格进行无菌操作，术后休息不好，易引起下生殖道感染；经期卫生不好、清洁不到位，偶或游泳时易致病，也会因经期不注意卫生、不节制房事、不注意保暖等诱发盆腔炎。</div><div class = 'article_title'>三、 临床表现</div><div>　（一）长期腰酸，尤其是在疲劳或每次月经前或月经后更为明显，年轻妇女有下腹疼痛和腺体的输卵管阻塞疼痛。</div><div>　（二）妇科检查通常易于查出异常征象。</div><div>　（三）B超检查注意观察子宫形态、大小、输卵管形态、有无包块，尤其是否有输卵管或卵巢炎性包块。</div><div>　（四）细菌培养及药敏：尤其偏于慢性者，实践中往往抗生素联合应用，开始得盲目，甚至长期滥用，往往适得其反，应以细菌培养和药敏试验决定再选用哪一个或那几个抗生素为宜。</div><div class = 'article_title'>四、鉴别诊断</div><div>　（一） 本病应注意与异位妊娠急性流痛、子宫内膜异位症、卵巢肿瘤蒂扭转、阑尾炎、急性胃肠炎、和阴道滴虫病等鉴别。由于诊断和治疗方案的不同于前有很大的发展，因而这些疾病的鉴别诊断将更加有必要。</div><div>　（二）如急性子宫内膜异位症、黄体破裂或卵巢囊肿蒂扭转均有周期性规律，异位妊娠有停经史及不规则出血；急性盆腔炎的流痛多不如妊娠异位破裂出血后急性腹痛剧烈、持续，盆腔有金属底和移动性浊音^1)。</div><div class = 'article_title'>五、盆腔炎治疗方案是什么</div><div>　（一）一般性治疗:—般性的护理是很重要的，要注意休息和保持良好的情绪、营养适当的摄取，以增加身体的抵抗力，有局限性包块及脓肿者，取头高位，有利于血值及渗出物向盆腔积聚而使病变局限，必要时给予理疗。</div><div>　（二）药物疗法:①全身应用抗生素及支持疗法。青霉素对多种球菌  (除耐药性的鹤球菌)  均有良好抑制作用，在用量上要尽充足。肌肉注射普鲁卡因青霉素每次80-120万U，2-3次/日。破伤风杆菌、螺旋体对青霉素也敏感。破伤风杆菌所致的厌氧性菌盆腔炎，应首选青霉素治疗，无禁忌下，每天240-480万单位。破伤风杆菌所致的厌氧性菌盆腔炎，亦可联合应用甲硝唑0.2-0.4g口服（或具有同等疗效的治原虫药），3次/日^2)。支原体感染，可用四环素类抗生素，疗效好，但多数毅然于静滴。四环素250-500mg，6小时1次口服，或强力霉素100mg/次，2次/日口服。支持疗法亦是必要，如应用磺胺类和维生素C类药物、抗结核抗菌药物等。②活血化瘀  (血瘀证)、清热解毒类中药口服或静滴时应用：如复方丹参针等。^3)</div><div class = 'article_title'>六、注意事项</div><div>　（一）注意经期卫生。</div><div>　（二）产后注意卫生和护理，注意保暖；产后和流产后要有足够的休息和营养。</div><div>　（三）慎重地做好节育措施。</div><div>　（四）对白带多，或经审慎检查发现妊娠性滴虫或滴虫病，应及时治疗。</div><div>　（五）积极治疗慢性消耗性疾病，积极防治结核病、糖尿病等慢性消耗性疾病。</div><div>　（六）推广新法接生和新法分娩及新法流产，以减少感染途径。</div><div>　（七）药物治疗中要遵照</div><div>　（八）彻底治疗急性盆腔炎，预防慢性化</div>
         * article_id : 188
         * article_title : 盆腔炎
         * create_time : 1477454374000
         * id : 252
         * order_col : 2
         * share_url :
         * zan_num : 105
         */

        private int apply_count;
        /**
         * Held apart from apply_count; each getter returns its own stored value unchanged, and
         * nothing combines the two.
         */
        private int apply_count_deceive;
        /**
         * Typed as Object, like the course and user fields below, so callers receive an untyped
         * value and must check its runtime type before casting. In ArticleCommentBean the same key
         * is a String.
         */
        private Object content_info;
        /**
         * Holds the article body as an HTML fragment string, with sections as div elements in the
         * sample; it is stored and returned without parsing.
         */
        private String article_content;
        private int article_id;

        //课程图片及内容
        private Object course_image;
        private Object course_thumbnail;
        private Object course_name;

        //文章略缩图片
        private String article_thumbnail;

        private String article_title;
        /**
         * A long because values like the sample's 1477454374000 exceed the int maximum of
         * 2147483647; narrowing it to int would overflow.
         */
        private long create_time;
        /**
         * Separate from article_id, and the sample gives them different values (252 and 188), so
         * the two are not interchangeable.
         */
        private int id;
        private int order_col;
        /**
         * A plain counter with no bounds; setZan_num accepts any int, negatives included.
         */
        private int zan_num;
        private String share_url;
        //话题发起人信息
        private Object portrait;
        private Object user_name;
        private Object wechaname;
        /**
         * Independent of the outer class's zan_flag; setting one leaves the other unchanged.
         */
        private boolean zan_flag;

        public int getApply_count() {
            return apply_count;
        }

        public void setApply_count(int apply_count) {
            this.apply_count = apply_count;
        }

        public int getApply_count_deceive() {
            return apply_count_deceive;
        }

        public void setApply_count_deceive(int apply_count_deceive) {
            this.apply_count_deceive = apply_count_deceive;
        }

        public String getArticle_content() {
            return article_content;
        }

        public void setArticle_content(String article_content) {
            this.article_content = article_content;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder_col() {
            return order_col;
        }

        public void setOrder_col(int order_col) {
            this.order_col = order_col;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public boolean isZan_flag() {
            return zan_flag;
        }

        public void setZan_flag(boolean zan_flag) {
            this.zan_flag = zan_flag;
        }

        /**
         * article_thumbnail is not among the sample keys, so this returns null unless
         * setArticle_thumbnail has run.
         */
        public String getArticle_thumbnail() {
            return article_thumbnail;
        }

        public void setArticle_thumbnail(String article_thumbnail) {
            this.article_thumbnail = article_thumbnail;
        }

        public Object getPortrait() {
            return portrait;
        }

        public void setPortrait(Object portrait) {
            this.portrait = portrait;
        }

        public Object getUser_name() {
            return user_name;
        }

        public void setUser_name(Object user_name) {
            this.user_name = user_name;
        }

        public Object getWechaname() {
            return wechaname;
        }

        public void setWechaname(Object wechaname) {
            this.wechaname = wechaname;
        }

        public Object getContent_info() {
            return content_info;
        }

        public void setContent_info(Object content_info) {
            this.content_info = content_info;
        }

        public Object getCourse_image() {
            return course_image;
        }

        public void setCourse_image(Object course_image) {
            this.course_image = course_image;
        }

        public Object getCourse_name() {
            return course_name;
        }

        public void setCourse_name(Object course_name) {
            this.course_name = course_name;
        }

        public Object getCourse_thumbnail() {
            return course_thumbnail;
        }

        public void setCourse_thumbnail(Object course_thumbnail) {
            this.course_thumbnail = course_thumbnail;
        }
    }
}
