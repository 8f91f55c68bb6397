package ring

/**
 * The ring the web page asks to connect to (from its JSON parameters).
 */
class RingDeviceInfo {
    var ringName: String? = null
    var mac: String? = null
}
