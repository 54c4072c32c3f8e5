/*
 * Stand-in for an obfuscated media3 class, a player (media3's Player) as far as its track selection goes:
 * q() tells whether a command (29: set the track selection parameters) is available, w() gives the track
 * selection parameters and Q() sets them. Parameters hold one override per track type, the track types
 * turned off and whether text tracks are off; a() builds changed ones: f() sets the override of its type,
 * g() turns a type on again, b() clears a type's override, e() turns text tracks off.
 */
package androidx.media3.common;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class n_2 {

    public static class Parameters {
        public final Map<Integer, t_2> overrides;
        public final Set<Integer> disabledTypes;
        public final boolean textOff;

        public Parameters(Map<Integer, t_2> overrides, Set<Integer> disabledTypes, boolean textOff) {
            this.overrides = overrides;
            this.disabledTypes = disabledTypes;
            this.textOff = textOff;
        }

        public Builder a() {
            return new Builder(this);
        }

        public static class Builder {
            private final Map<Integer, t_2> overrides;
            private final Set<Integer> disabledTypes;
            private boolean textOff;

            Builder(Parameters parameters) {
                overrides = new HashMap<>(parameters.overrides);
                disabledTypes = new HashSet<>(parameters.disabledTypes);
                textOff = parameters.textOff;
            }

            public Builder f(t_2 override) {
                overrides.put(override.a.d, override);
                return this;
            }

            public Builder g(int type) {
                disabledTypes.remove(type);
                return this;
            }

            public Builder b(int type) {
                overrides.remove(type);
                return this;
            }

            public Builder e() {
                textOff = true;
                return this;
            }

            public Parameters a() {
                return new Parameters(overrides, disabledTypes, textOff);
            }
        }
    }

    private final Set<Integer> commands;
    private Parameters parameters;

    public n_2(Set<Integer> commands, Parameters parameters) {
        this.commands = commands;
        this.parameters = parameters;
    }

    public boolean q(int command) {
        return commands.contains(command);
    }

    public Parameters w() {
        return parameters;
    }

    public void Q(Parameters parameters) {
        this.parameters = parameters;
    }
}
