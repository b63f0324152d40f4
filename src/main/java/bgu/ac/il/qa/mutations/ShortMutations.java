/*
 * A fixed Mutations set holding eight mutations, M1, M3 and so on up to M15, each given the same
 * base path as the collection.
 */
package bgu.ac.il.qa.mutations;

import bgu.ac.il.qa.mutations.entities.M1;
import bgu.ac.il.qa.mutations.entities.M11;
import bgu.ac.il.qa.mutations.entities.M13;
import bgu.ac.il.qa.mutations.entities.M15;
import bgu.ac.il.qa.mutations.entities.M3;
import bgu.ac.il.qa.mutations.entities.M5;
import bgu.ac.il.qa.mutations.entities.M7;
import bgu.ac.il.qa.mutations.entities.M9;

public class ShortMutations extends Mutations{
    public ShortMutations(String path) {
        super(path);

        // Insertion order becomes list order, which iteration and MutationExtractor follow;
        // execute() does not.
        mutations.add(new M1(path));
        mutations.add(new M3(path));
        mutations.add(new M5(path));
        mutations.add(new M7(path));
        mutations.add(new M9(path));
        mutations.add(new M11(path));
        mutations.add(new M13(path));
        mutations.add(new M15(path));
    }
}
