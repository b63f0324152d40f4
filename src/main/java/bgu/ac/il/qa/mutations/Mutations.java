/*
 * A collection of Mutation objects that can also run them. Most Collection methods forward to an
 * internal ArrayList. execute() builds one MutationTestsExecutor per mutation, all sharing the
 * base path given to the constructor, then runs them one after another. Subclasses fill the list
 * directly through the package-visible field. A failing executor stops the loop by propagating its
 * ExecutionException, so mutations not yet reached are not run.
 */
package bgu.ac.il.qa.mutations;

import bgu.ac.il.qa.executors.ExecutionException;
import bgu.ac.il.qa.executors.IExecutor;
import bgu.ac.il.qa.executors.MutationTestsExecutor;
import bgu.ac.il.qa.mutations.entities.Mutation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mutations implements Collection<Mutation>, IExecutor {
    /**
     * The reference is final, but the list itself can change: subclasses in this package add to it
     * directly.
     */
    final List<Mutation> mutations;
    Logger logger = LoggerFactory.getLogger(Mutations.class);
    private final String path;

    public Mutations(String path) {
        this.path = path;
        mutations = new ArrayList<>();
    }

    @Override
    public Iterator<Mutation> iterator() {
        return mutations.iterator();
    }

    @Override
    public Object[] toArray() {
        return mutations.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return mutations.toArray(a);
    }

    @Override
    public boolean add(Mutation mutation) {
        return mutations.add(mutation);
    }

    @Override
    public boolean remove(Object o) {
        return mutations.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return mutations.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends Mutation> c) {
        return mutations.addAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return mutations.removeAll(c);
    }

    @Override
    public boolean removeIf(Predicate<? super Mutation> filter) {
        // The Collection default walks iterator() and removes through it, so it still acts on the
        // backing list.
        return Collection.super.removeIf(filter);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return mutations.retainAll(c);
    }

    @Override
    public void clear() {
        mutations.clear();
    }

    @Override
    public Spliterator<Mutation> spliterator() {
        // This default, like stream and parallelStream below, is built on iterator(), so it sees
        // the backing list.
        return Collection.super.spliterator();
    }

    @Override
    public Stream<Mutation> stream() {
        return Collection.super.stream();
    }

    @Override
    public Stream<Mutation> parallelStream() {
        return Collection.super.parallelStream();
    }

    @Override
    public void forEach(Consumer<? super Mutation> action) {
        mutations.forEach(action);
    }

    @Override
    public int size() {
        return mutations.size();
    }

    @Override
    public boolean isEmpty() {
        return mutations.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return mutations.contains(o);
    }

    @Override
    public void execute() throws ExecutionException {
        // The three-argument collect takes a supplier, an accumulator and a combiner;
        // HashMap::putAll merges partial maps only when the stream is parallel. Entries that are
        // equal as map keys collapse, so a mutation added twice is executed only once, by the
        // executor created last.
        Map<Mutation, MutationTestsExecutor> executorsMap =
                mutations.stream()
                        .collect(
                                HashMap::new,
                                (map, mutation) ->
                                        map.put(mutation, new MutationTestsExecutor(path, mutation)),
                                HashMap::putAll);

        // HashMap iteration order is unspecified, so the mutations do not necessarily run in list
        // order.
        for (Mutation mutation : executorsMap.keySet()) {
            executorsMap.get(mutation).execute();
        }
    }
}
