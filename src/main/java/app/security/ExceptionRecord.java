package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.Objects;

/**
 * One recorded call of a watched API: the method name, when, the call stack, the allowed prefix
 * that matched and the module name. Two records of the same call from the same stack are equal
 * whatever their time, so the hooks' contains check keeps one of them.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class ExceptionRecord {
    public String exceptionClass;
    public long timestamp;
    public StackTraceElement[] stackTrace;
    public String message;
    public String threadName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExceptionRecord)) {
            return false;
        }
        ExceptionRecord other = (ExceptionRecord) o;
        return Objects.equals(exceptionClass, other.exceptionClass) && Objects.equals(message, other.message)
                && Objects.equals(threadName, other.threadName) && Arrays.equals(stackTrace, other.stackTrace);
    }

    @Override
    public int hashCode() {
        return Objects.hash(exceptionClass, message, threadName) * 31 + Arrays.hashCode(stackTrace);
    }
}
