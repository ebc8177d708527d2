// Stand-in for Minecraft's EntityView (class_1924), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;

/** Finding entities. */
public interface class_1924 {
    /** getNonSpectatingEntities: live entities of the class whose box meets the given box. */
    <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box);
}
