package app.ads;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A directional Graph implementation that support obtaining a topological ordering of all the
 * nodes.<br>
 * <br>
 * Amortized linear time complexity is supported by using a pooled resource collection.
 */
public final class DependencyGraph<T> {

    /**
     * Child lists are reused from a pool of up to 10, so clearing and rebuilding the graph avoids
     * allocation.
     */
    private final ObjectPools.Pool<ArrayList<T>> pool =
            new ObjectPools.SimplePool<ArrayList<T>>(10);

    private final ArrayMap<T, ArrayList<T>> edges = new ArrayMap<T, ArrayList<T>>();

    private final ArrayList<T> sorted = new ArrayList<T>();
    private final HashSet<T> visited = new HashSet<T>();

    /**
     * Depth-first post-order: children come before their parent in sorted. A node seen again on
     * the current path means a cycle and throws.
     */
    private void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        if (sorted.contains(node)) {
            // Nothing to do
        } else if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            visited.add(node);
            final ArrayList<T> sublist = edges.get(node);
            if (sublist != null) {
                final int size = sublist.size();
                for (int i = 0; i < size; ++i) {
                    visit(sublist.get(i), sorted, visited);
                }
            }
            visited.remove(node);
            sorted.add(node);
        }
    }

    /**
     * The list is cleared before being pooled, so reused lists start empty.
     */
    private void recycle(ArrayList<T> elementsList) {
        elementsList.clear();
        pool.release(elementsList);
    }

    private ArrayList<T> obtainList() {
        final ArrayList<T> list = pool.acquire();
        return (list == null ? new ArrayList<T>() : list);
    }

    /**
     * Removes all nodes and edges from the graph.<br>
     * <br>
     * This operation will permit reuse of memory resources by this graph.
     */
    public void sortAll() {
        // Despite the name and comment, this clears the graph and returns the child lists to the
        // pool.
        for (int i = 0, size = edges.size(); i < size; ++i) {
            final ArrayList<T> list = edges.valueAt(i);
            if (list != null) {
                recycle(list);
            }
        }
        edges.clear();
    }

    /**
     * Adds the specified node to the graph if not already present.
     */
    public void addNode(T node) {
        if (!edges.containsKey(node)) {
            edges.put(node, null);
        }
    }

    /**
     * Adds the specified edge to the graph.<br>
     * <br>
     * Both end of the edge must be part of the graph already.
     */
    public void addEdge(T parent, T child) {
        // Both ends must already be added with addNode. Adding the same edge twice stores the
        // child twice.
        if (!edges.containsKey(parent) || !edges.containsKey(child)) {
            throw new IllegalArgumentException(
                "All nodes must be present in the graph before being" +
                    " added as an edge");
        }

        ArrayList<T> children = edges.get(parent);
        if (children == null) {
            children = obtainList();
            edges.put(parent, children);
        }

        children.add(child);
    }

    /**
     * Returns a topological sorted list of all nodes.
     *
     * @return List of sorted nodes
     */
    public ArrayList<T> topologicalSort() {
        // The returned list is an internal field, overwritten by the next sort.
        sorted.clear();
        visited.clear();

        final int N = edges.size();
        for (int i = 0; i < N; ++i) {
            visit(edges.keyAt(i), sorted, visited);
        }
        return sorted;
    }

    public boolean hasNode(T node) {
        return edges.containsKey(node);
    }

    /**
     * Returns the direct children of node; null when it has none or is absent.
     */
    public List getDependencies(T node) {
        return edges.get(node);
    }

    /**
     * Returns the parents of node, or null rather than an empty list when there are none.
     */
    public List getDependents(T node) {
        ArrayList<T> result = null;
        for (int i = 0, size = edges.size(); i < size; i++) {
            final ArrayList<T> list = edges.valueAt(i);
            if (list != null && list.contains(node)) {
                if (result == null) {
                    result = new ArrayList<T>();
                }
                result.add(edges.keyAt(i));
            }
        }
        return result;
    }

    public boolean hasDependents(T node) {
        for (int i = 0, size = edges.size(); i < size; i++) {
            final ArrayList<T> list = edges.valueAt(i);
            if (list != null && list.contains(node)) {
                return true;
            }
        }
        return false;
    }

}
