package app.security;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Objects;

/**
 * Five strings of one file event: name, path, isDir ("1"/"0"), action and time. Equal when all
 * five are equal, so FileWatcher's contains check drops a repeated event.
 */
@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FileEvent {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileEvent)) {
            return false;
        }
        FileEvent other = (FileEvent) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(third, other.third) && Objects.equals(fourth, other.fourth)
                && Objects.equals(fifth, other.fifth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third, fourth, fifth);
    }
}
