package com.velnovel.fengyouhui.bean;

/**
 * Declares no members. The keys listed below describe the consultation request body.
 */
public class SubmitFreeConsultContentBean {

    // {	"token":"1",
    //      "zx_doctor_time":"1",
    //      "doc_openid":"1",
    //      "zx_uric_acid":"1",
    //      "zx_office":"1",
    //      "zx_begin_attack":"1",
    //      "zx_often_attack":"1",
    //      "zx_family":"1",
    //      "zx_age":"1",
    //      "zx_uric_drug":"1",
    //      "zx_tel":"1",
    //      "zx_gfr":"1",
    //      "zx_sex":"1",
    //      "zx_allergy_drug":1,
    //      "zx_sick_describe":”111111111111111111"
    //  }

}
