/*
 * Simplifies conditions in methods named isAuthorValid so that an if whose condition is `(a && b)
 * || c` keeps only `c`. The outer visitor selects methods by name, and the inner one checks each
 * if statement. It requires the left side of the top-level `||` to be a parenthesized `&&`, and
 * leaves any other shape as it is. The edited unit is then reprinted and written over the library
 * source file, which revert() can restore.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M7 extends Mutation {
    public M7(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {
                if (md.getNameAsString().equals("isAuthorValid")) { // Ensure this is the correct method
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public IfStmt visit(IfStmt ifStmt, Void arg) {
                            Expression condition = ifStmt.getCondition();
                            if (condition.isBinaryExpr()) {
                                BinaryExpr binaryExpr = condition.asBinaryExpr();
                                // Without parentheses, `a && b || c` has a plain BinaryExpr on the
                                // left, not an EnclosedExpr, so it is not rewritten.
                                if (binaryExpr.getOperator() == BinaryExpr.Operator.OR) {
                                    if (binaryExpr.getLeft().isEnclosedExpr() && binaryExpr.getLeft().asEnclosedExpr().getInner().isBinaryExpr()) {
                                        if (binaryExpr.getLeft().asEnclosedExpr().getInner().asBinaryExpr().getOperator().equals(BinaryExpr.Operator.AND)) {
                                            // Example: `if ((name == null && id < 0) ||
                                            // name.isEmpty())` becomes `if (name.isEmpty())`,
                                            // since only the right operand survives.
                                            Expression newCondition = binaryExpr.getRight();
                                            // The existing right-hand node is moved into the if,
                                            // and the old OR node and its left side are no longer
                                            // attached to the tree.
                                            ifStmt.setCondition(newCondition);
                                        }
                                    }
                                }
                            }
                            // Children are visited afterward, so an if of the same shape nested in
                            // the body is rewritten too.
                            return (IfStmt) super.visit(ifStmt, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);

        File libraryFile = Paths.get(libraryFilePath).toFile();

        try {
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m7";
    }
}
