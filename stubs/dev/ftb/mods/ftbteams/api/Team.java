// Stand-in for FTB Teams' Team: the UUIDs of its members.
package dev.ftb.mods.ftbteams.api;

import java.util.Set;
import java.util.UUID;

public record Team(Set<UUID> getMembers) {
}
