// Stand-in for the Udesk SDK's constants (udesk.core), which no registry here serves.
package udesk.core;

public class UdeskConst {
    public static String sdkversion = "stand-in";
}
