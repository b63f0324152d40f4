/*
 * Deletes each if statement whose condition is exactly `user == null` inside methods named
 * notifyUserWithBookReviews, then writes the reprinted unit back over the library source file. An
 * outer visitor selects the methods by name and an inner visitor checks each if statement.
 * Operands are compared by their printed text, so `null == user` or `this.user == null` is not
 * removed. The saved original can be restored with the base class's revert().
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

public class M11 extends Mutation {

    public M11(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {
                if (md.getNameAsString().equals("notifyUserWithBookReviews")) {
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public IfStmt visit(IfStmt stmt, Void arg) {
                            Expression condition = stmt.getCondition();
                            if (condition.isBinaryExpr()) {
                                BinaryExpr binaryExpr = condition.asBinaryExpr();
                                if (binaryExpr.getOperator() == BinaryExpr.Operator.EQUALS) {
                                    Expression left = binaryExpr.getLeft();
                                    Expression right = binaryExpr.getRight();
                                    // For `if (user == null) return;` the two sides print as
                                    // `user` and `null`, so the whole statement, body included, is
                                    // taken out.
                                    if (left.toString().equals("user") && right.toString().equals("null")) {
                                       // Unlike remove(), removeForced falls back to removing the
                                       // parent node when this statement cannot be detached on its
                                       // own.
                                       stmt.removeForced();
                                    }
                                }
                            }
                            // Children are still visited after a removal, but the statement is
                            // detached, so changes below it no longer reach the unit.
                            return (IfStmt) super.visit(stmt, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);

        // libraryFilePath was resolved by the base constructor from the root path it was given.
        File libraryFile = Paths.get(libraryFilePath).toFile();

        // Write the updated compilation unit, which now contains the mutated method, back to the original file
        try {
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m11";
    }
}
