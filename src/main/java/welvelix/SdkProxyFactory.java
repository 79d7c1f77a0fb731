package welvelix;

import talvodex.TalvoDex;
import welvelix.SdkProxy.Base.BaseSdkProxy;

/**
 * Holds the one SDK proxy of the app, made on first use.
 */
public class SdkProxyFactory {
    static BaseSdkProxy sdkProxy;

    public static BaseSdkProxy getSdkProxy() {
        if (sdkProxy == null) {
            sdkProxy = new TalvoDex();
        }
        return sdkProxy;
    }
}
