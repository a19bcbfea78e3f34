/*
 * Contract with three methods: a volume name, a selection built from relative paths, and joining
 * paths into one string.
 */
package app.media.path;

import java.util.List;

public interface PathStrategy {

    String getVolumeName();

    String buildSelection(String[] relativePaths);

    String joinPaths(List<String> paths);

}
