/*
 * In methods named isISBNValid, changes a for loop whose update has `i++` so that it steps with `i
 * += 2`, and writes the reprinted unit back to the library source file. The inner visitor checks
 * each for statement and finds the first postfix increment of a plain name in its update list. It
 * acts only when that name is `i`. The whole update list is replaced, so other updates in it, as
 * in `i++, j--`, are dropped.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M9 extends Mutation {
    public M9(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration method, Void arg) {
                if (method.getNameAsString().equals("isISBNValid")) {
                    method.accept(new ModifierVisitor<Void>() {
                        @Override
                        public ForStmt visit(ForStmt n, Void arg) {
                            // Picks the first update that is a postfix increment of a simple name.
                            // For `i++, j++` it yields `i`, while prefix `++i`, `i += 1` or
                            // `this.i++` yield null.
                            NameExpr var = n.getUpdate().stream()
                                    .filter(u -> u instanceof UnaryExpr)
                                    .map(u -> (UnaryExpr) u)
                                    .filter(u -> u.getOperator() == UnaryExpr.Operator.POSTFIX_INCREMENT)
                                    .map(UnaryExpr::getExpression)
                                    .filter(e -> e instanceof NameExpr)
                                    .map(e -> (NameExpr) e)
                                    .findFirst()
                                    .orElse(null);

                            // Only the first hit is checked, so with `k++, i++` the first name
                            // found is `k` and the loop is left unchanged.
                            if (var != null && var.getNameAsString().equals("i")) {
                                // The step is a NameExpr with the text 2, which prints as `i +=
                                // 2`. A loop `for (int i = 0; i < 10; i++)` then runs with i at 0,
                                // 2, 4, 6, 8.
                                AssignExpr newVar = new AssignExpr(var, new NameExpr("2"), AssignExpr.Operator.PLUS);
                                NodeList<Expression> newUpdate = new NodeList<>();
                                newUpdate.add(newVar);
                                n.setUpdate(newUpdate);
                            }
                            // Visiting children afterward also reaches for loops nested in this
                            // loop's body.
                            return (ForStmt) super.visit(n, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(method, arg);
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
        return "m9";
    }
}
