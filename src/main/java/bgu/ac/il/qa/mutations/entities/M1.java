/*
 * Turns the first `== null` comparison found in a method named addBook into `!= null`, then
 * overwrites the library source file with the reprinted tree. An outer visitor walks each method
 * of the unit from getCompilationUnit(), and an inner visitor checks the binary expressions of a
 * matching method. The isModified flag, shared by both visitors, stops any further change after
 * one hit.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M1 extends Mutation {
    /**
     * Never reset, so at most one comparison is flipped per instance, even across repeated
     * mutate() calls.
     */
    private boolean isModified = false;

    public M1(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {

                if (md.getNameAsString().equals("addBook") && !isModified) {
                    // This is the method we're interested in.
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public BinaryExpr visit(BinaryExpr n, Void arg) {

                            // Only the right operand is tested: `book == null` matches and becomes
                            // `book != null`, while `null == book` is left alone.
                            if (!isModified && n.getOperator() == BinaryExpr.Operator.EQUALS && n.getRight().isNullLiteralExpr()) {
                                // This is the condition we're interested in.
                                n.setOperator(BinaryExpr.Operator.NOT_EQUALS);
                                isModified = true;
                            }
                            // Descending into the operands lets nested comparisons be reached too.
                            return (BinaryExpr) super.visit(n, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);

        File libraryFile = Paths.get(libraryFilePath).toFile();

        try {
            // The same write runs even when nothing matched, so the file is reprinted in the
            // printer's layout either way.
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m1";
    }
}
