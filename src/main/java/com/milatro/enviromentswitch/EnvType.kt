package com.milatro.enviromentswitch

/**
 * Backend environment the app talks to; EnvManager picks one, UrlConfig maps it to hosts.
 */
enum class EnvType {
    ENV_DEV,
    ENV_TEST,
    ENV_PTEST,
    ENV_PRE,
    ENV_PRD
}
