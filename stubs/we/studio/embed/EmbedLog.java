// Stand-in for the Embed SDK's log switch (we.studio.embed), which no registry here serves.
package we.studio.embed;

public class EmbedLog {
    public static boolean isLogEnable;
}
