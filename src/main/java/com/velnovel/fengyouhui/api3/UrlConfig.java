/*
 * Central lookup of the app's web addresses: fixed agreement and privacy page URLs held in public
 * static fields, plus getters that pick hosts for the boss, fapi, H5, mapi, download and analytics
 * services. Each environment-dependent getter asks EnvManager for the current environment on every
 * call, testing production first, then dev, ptest and pre, with any other environment type falling
 * through to the test hosts. Four getters first consult AppStaticConfig and, when its check
 * returns true, return the value it stores instead of a built-in host. Domain getters return bare
 * hosts, while base-URL getters return an https address ending in a slash, ready for path
 * concatenation.
 */
package com.velnovel.fengyouhui.api3;

import com.milatro.enviromentswitch.EnvManager;
import com.milatro.enviromentswitch.EnvType;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

public class UrlConfig {
    /**
     * Public, non-final fields: any code may reassign them. The fields initialised from them below
     * copy the String reference at class load, so a later reassignment here does not change
     * protocolReg or the others.
     */
    public static String patientUserAgreementUrl = "https://download.medcloud.example/fyh_internet_hospital/html/protocol/patient_user.html";
    public static String patientUserHnxcAgreementUrl = "https://download.medcloud.example/fyh_internet_hospital/html/protocol/patient_user_hnxc.html";

    public static String patientStoreAgreementUrl = "https://download.medcloud.example/fyh_internet_hospital/html/protocol/patient_store.html";
    public static String patientStoreHnxcAgreementUrl = "https://download.medcloud.example/fyh_internet_hospital/html/protocol/patient_store_hnxc.html";

    public static String privacyPolicyUrl = "https://h5.medcloud.example/fe-h5-protocol/index?agreementContentUrl=https%3A%2F%2Foss-pub.medcloud.example%2Fprotocol-center%2F20220811_patient_privacy.json&agreementContentType=JSON&title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96";
    public static String privacyPolicyHnxcUrl = "https://h5.medcloud.example/fe-h5-protocol/index?agreementContentUrl=https%3A%2F%2Foss-pub.medcloud.example%2Fprotocol-center%2F20220811_patient_privacy_hnxc.json&agreementContentType=JSON&title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96";

    public static String userAgreementUrl = "https://download.medcloud.example/fyh_internet_hospital/html/protocol/patient_user.html?v=1";
    public static String hnxcUserAgreementUrl = "https://download.medcloud.example/fyh_internet_hospital/html/protocol/patient_user_hnxc.html";

    /**
     * Agreement pages read by AppStaticConfig when the server config gives none: Huawei builds use
     * the plain ones, the others the HanNan ones.
     */
    public static String protocolReg = patientUserAgreementUrl;
    public static String protocolRegHanNan = patientUserHnxcAgreementUrl;
    public static String protocolPrivacy = privacyPolicyUrl;
    public static String protocolPrivacyHanNan = privacyPolicyHnxcUrl;
    public static String protocolService = patientStoreAgreementUrl;
    public static String protocolServiceHanNan = patientStoreHnxcAgreementUrl;

    /**
     * These two copy their source fields once at class initialisation, like the protocol fields
     * above.
     */
    public static String HUAWEI_USER_AGREEMENT_URL = userAgreementUrl;
    public static String USER_AGREEMENT_URL = hnxcUserAgreementUrl;

    /**
     * The H5 base as it stood when this class was first used.
     */
    public static String baseUrl = getH5BaseUrl();

    public static String getBaseUrl() {
        return getH5BaseUrl();
    }

    /**
     * Delegates to getSensorsUrl, so both entry points follow the same config and environment
     * rules.
     */
    public static String getServerUrl() {
        return getSensorsUrl();
    }




    /**
     * Returns a host with no scheme or trailing slash, unlike the base-URL getters. Branch order
     * is production, dev, ptest, pre; any other environment type yields the test host.
     */
    public static String getBossDomain() {
        if (isPrdEnv()) {
            return "boss.medcloud.example";
        } else {
            if (isDevEnv()) {
                return "boss.dev.medcloud.example";
            } else if (isPtestEnv()) {
                return "boss.ptest.medcloud.example";
            } else if (isPreEnv()) {
                return "boss.pre.medcloud.example";
            } else {
                return "boss.test.medcloud.example";
            }
        }
    }

    /**
     * Same branch order and host-only form as getBossDomain, for the fapi host.
     */
    public static String getApiDomain() {
        if (isPrdEnv()) {
            return "fapi.medcloud.example";
        } else {
            if (isDevEnv()) {
                return "fapi.dev.medcloud.example";
            } else if (isPtestEnv()) {
                return "fapi.ptest.medcloud.example";
            } else if (isPreEnv()) {
                return "fapi.pre.medcloud.example";
            } else {
                return "fapi.test.medcloud.example";
            }
        }
    }

    /**
     * When AppStaticConfig.isH5DomainEmpty() returns true, its stored H5 domain name is returned
     * unchanged. Otherwise the environment picks an https address with a trailing slash; in dev,
     * for example, that is the h5.dev host.
     */
    public static String getH5BaseUrl() {
        if (AppStaticConfig.getInstance().isH5DomainEmpty()) {
            return AppStaticConfig.getInstance().getH5DomainName();
        } else {
            if (isPrdEnv()) {
                return "https://h5.medcloud.example/";
            } else {
                if (isDevEnv()) {
                    return "https://h5.dev.medcloud.example/";
                } else if (isPtestEnv()) {
                    return "https://h5.ptest.medcloud.example/";
                } else if (isPreEnv()) {
                    return "https://h5.pre.medcloud.example/";
                } else {
                    return "https://h5.test.medcloud.example/";
                }
            }
        }
    }

    /**
     * Host-only form of the H5 address. Unlike getH5BaseUrl it never consults AppStaticConfig, so
     * the two can point at different hosts when a configured domain is used.
     */
    public static String getH5Domain() {
        if (isPrdEnv()) {
            return "h5.medcloud.example";
        } else {
            if (isDevEnv()) {
                return "h5.dev.medcloud.example";
            } else if (isPtestEnv()) {
                return "h5.ptest.medcloud.example";
            } else if (isPreEnv()) {
                return "h5.pre.medcloud.example";
            } else {
                return "h5.test.medcloud.example";
            }
        }
    }

    /**
     * The environment is not consulted here. Without the configured value, every environment gets
     * the same production download host.
     */
    public static String getDownloadBaseUrl() {
        if (AppStaticConfig.getInstance().isDownloadDomainEmpty()) {
            return AppStaticConfig.getInstance().getDownloadDomainName();
        } else {
            return "https://download.medcloud.example/";
        }
    }

    public static String getMapiDomain() {
        if (isPrdEnv()) {
            return "mapi.medcloud.example";
        } else {
            if (isDevEnv()) {
                return "mapi.dev.medcloud.example";
            } else if (isPtestEnv()) {
                return "mapi.ptest.medcloud.example";
            } else if (isPreEnv()) {
                return "mapi.pre.medcloud.example";
            } else {
                return "mapi.test.medcloud.example";
            }
        }
    }

    /**
     * Same pattern as getH5BaseUrl, but gated by isDomainNameEmpty() and returning the stored
     * domain name.
     */
    public static String getMapiBaseUrl() {
        if (AppStaticConfig.getInstance().isDomainNameEmpty()) {
            return AppStaticConfig.getInstance().getDomainName();
        } else {
            if (isPrdEnv()) {
                return "https://mapi.medcloud.example/";
            } else {
                if (isDevEnv()) {
                    return "https://mapi.dev.medcloud.example/";
                } else if (isPtestEnv()) {
                    return "https://mapi.ptest.medcloud.example/";
                } else if (isPreEnv()) {
                    return "https://mapi.pre.medcloud.example/";
                } else {
                    return "https://mapi.test.medcloud.example/";
                }
            }
        }
    }

    /**
     * Only two outcomes come from the environment: production gets the medcloud project, and every
     * other environment gets medcloud_test on the same server.
     */
    public static String getSensorsUrl() {

        if (AppStaticConfig.getInstance().isSaServerUrlEmpty()) {
            return AppStaticConfig.getInstance().getSaServerUrl();
        } else {
            if (isPrdEnv()) {
                return "https://da.medcloud.example/sa?project=medcloud";
            } else {
                return "https://da.medcloud.example/sa?project=medcloud_test";
            }
        }
    }

    /**
     * Each helper asks EnvManager again, so one getter may resolve the environment up to four
     * times.
     */
    private static boolean isDevEnv() {
        return EnvManager.getInstance().resolveEnvType() ==  EnvType.ENV_DEV;
    }

    private static boolean isPrdEnv() {
        return EnvManager.getInstance().resolveEnvType() ==  EnvType.ENV_PRD;
    }

    private static boolean isPreEnv() {
        return EnvManager.getInstance().resolveEnvType() ==  EnvType.ENV_PRE;
    }

    private static boolean isPtestEnv() {
        return EnvManager.getInstance().resolveEnvType() ==  EnvType.ENV_PTEST;
    }
}
