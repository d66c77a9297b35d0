// Stand-in for an unidentified, obfuscated library class (f.e.a.e.f_2; no served library has it
// under that name). Its only caller, StringUtils.sumWithCode (itself uncalled), adds three ints to
// the value c derives from a code; nothing tells how, so c gives the code back unchanged.
package f.e.a.e;

public final class f_2 {
    public static int c(int code) {
        return code;
    }
}
