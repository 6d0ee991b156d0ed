package players;

/** Stand-in for a Play Games player data source type, named only in a callback's signature. */
public interface PlayerSnapshotSource {
}
